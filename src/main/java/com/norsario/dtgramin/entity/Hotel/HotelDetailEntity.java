/*
 * Describes one hotel with plain text fields such as name, description, facilities and star
 * rating, plus nested booking, contact, image and service objects. Every field has a matching
 * getter and setter with no checks, so any value, including null, is stored exactly as given.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelDetailEntity implements Serializable {

    HotelBookingInfoEntity bookinginfo;
    HotelContactInfoEntity contactinfo;
    /**
     * Facilities arrive as one string rather than a list, and no splitting or parsing happens
     * here.
     */
    String facilities;
    /**
     * Kept as a single string; no split into parts is done here.
     */
    String geoCode;
    String hoteldesc;
    String hotelid;
    String hotelname;
    HotelImagesEntity images;
    /**
     * The rate, room count and star rating are all held as text, so callers must parse them before
     * any arithmetic or sorting.
     */
    String minRate;
    String noofrooms;
    String rph;
    HotelServicesEntity services;
    String starrating;
    String webService;

    /**
     * Returns the stored reference itself, so edits made through the returned object change this
     * hotel's booking info.
     */
    public HotelBookingInfoEntity getBookinginfo() {
        return bookinginfo;
    }

    public void setBookinginfo(HotelBookingInfoEntity bookinginfo) {
        this.bookinginfo = bookinginfo;
    }

    public HotelContactInfoEntity getContactinfo() {
        return contactinfo;
    }

    public void setContactinfo(HotelContactInfoEntity contactinfo) {
        this.contactinfo = contactinfo;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getGeoCode() {
        return geoCode;
    }

    public void setGeoCode(String geoCode) {
        this.geoCode = geoCode;
    }

    public String getHoteldesc() {
        return hoteldesc;
    }

    public void setHoteldesc(String hoteldesc) {
        this.hoteldesc = hoteldesc;
    }

    public String getHotelid() {
        return hotelid;
    }

    public void setHotelid(String hotelid) {
        this.hotelid = hotelid;
    }

    public String getHotelname() {
        return hotelname;
    }

    public void setHotelname(String hotelname) {
        this.hotelname = hotelname;
    }

    public HotelImagesEntity getImages() {
        return images;
    }

    public void setImages(HotelImagesEntity images) {
        this.images = images;
    }

    public String getMinRate() {
        return minRate;
    }

    /**
     * No format check is applied, so a non-numeric value is accepted and only fails later when a
     * caller parses it.
     */
    public void setMinRate(String minRate) {
        this.minRate = minRate;
    }

    public String getNoofrooms() {
        return noofrooms;
    }

    public void setNoofrooms(String noofrooms) {
        this.noofrooms = noofrooms;
    }

    public String getRph() {
        return rph;
    }

    public void setRph(String rph) {
        this.rph = rph;
    }

    public HotelServicesEntity getServices() {
        return services;
    }

    public void setServices(HotelServicesEntity services) {
        this.services = services;
    }

    public String getStarrating() {
        return starrating;
    }

    public void setStarrating(String starrating) {
        this.starrating = starrating;
    }

    public String getWebService() {
        return webService;
    }

    public void setWebService(String webService) {
        this.webService = webService;
    }
}
