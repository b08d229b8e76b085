/*
 * Holds the filters for a hotel search: area, attraction, city name, hotel name, package, rating
 * and sorting preference. All are free text with plain getters and setters, so an unset filter
 * reads as null and no value is checked.
 */
package com.norsario.dtgramin.entity.Hotel;

public class HotelSearchCriteriaEntity {

    String area;
    String attraction;
    String hotelCityName;
    String hotelName;
    String hotelPackage;
    /**
     * Held as text, so any numeric use needs parsing by the caller.
     */
    String rating;
    /**
     * Any string is accepted; the allowed sorting values are not defined in this class.
     */
    String sortingPreference;

    public String getSortingPreference() {
        return sortingPreference;
    }

    public void setSortingPreference(String sortingPreference) {
        this.sortingPreference = sortingPreference;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAttraction() {
        return attraction;
    }

    public void setAttraction(String attraction) {
        this.attraction = attraction;
    }

    public String getHotelCityName() {
        return hotelCityName;
    }

    public void setHotelCityName(String hotelCityName) {
        this.hotelCityName = hotelCityName;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelPackage() {
        return hotelPackage;
    }

    public void setHotelPackage(String hotelPackage) {
        this.hotelPackage = hotelPackage;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
