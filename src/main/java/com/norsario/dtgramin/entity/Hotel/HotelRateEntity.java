/*
 * Describes one room offer within a hotel's rates: room type and code, room basis, rate type, rate
 * plan code and package, with its price figures in a nested rate bands object.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelRateEntity implements Serializable {

    String hotelPackage;
    /**
     * Null until setRatebands is called, so callers reading totals must check it first to avoid a
     * NullPointerException.
     */
    HotelRateBands ratebands;
    String ratePlanCode;
    String ratetype;
    String roombasis;
    String roomtype;
    /**
     * roomtype and roomTypeCode are independent fields; nothing ties the code to the name, so the
     * caller must set both.
     */
    String roomTypeCode;

    public String getHotelPackage() {
        return hotelPackage;
    }

    public void setHotelPackage(String hotelPackage) {
        this.hotelPackage = hotelPackage;
    }

    public HotelRateBands getRatebands() {
        return ratebands;
    }

    public void setRatebands(HotelRateBands ratebands) {
        this.ratebands = ratebands;
    }

    public String getRatePlanCode() {
        return ratePlanCode;
    }

    public void setRatePlanCode(String ratePlanCode) {
        this.ratePlanCode = ratePlanCode;
    }

    public String getRatetype() {
        return ratetype;
    }

    public void setRatetype(String ratetype) {
        this.ratetype = ratetype;
    }

    public String getRoombasis() {
        return roombasis;
    }

    public void setRoombasis(String roombasis) {
        this.roombasis = roombasis;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }
}
