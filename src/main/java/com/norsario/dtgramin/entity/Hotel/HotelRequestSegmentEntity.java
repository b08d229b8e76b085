/*
 * Holds the search parameters of a hotel request: currency, search criteria, room-stay guest
 * details, search type, stay date range and a residency flag. The nested criteria, candidate and
 * date-range objects are set separately, and each stays null until its setter runs.
 */
package com.norsario.dtgramin.entity.Hotel;

public class HotelRequestSegmentEntity {

    /**
     * Any string is accepted; no currency code check is made.
     */
    String currency;
    HotelSearchCriteriaEntity hotelSearchCriteria;
    /**
     * Kept as a string rather than a boolean, so the accepted values depend on whoever fills it;
     * no check is made here.
     */
    String residentOfIndia;
    HotelRoomStayCadidateEntity roomStayCandidate;
    String searchType;
    HotelStayDateRangeEntity stayDateRange;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public HotelSearchCriteriaEntity getHotelSearchCriteria() {
        return hotelSearchCriteria;
    }

    public void setHotelSearchCriteria(HotelSearchCriteriaEntity hotelSearchCriteria) {
        this.hotelSearchCriteria = hotelSearchCriteria;
    }

    public String getResidentOfIndia() {
        return residentOfIndia;
    }

    public void setResidentOfIndia(String residentOfIndia) {
        this.residentOfIndia = residentOfIndia;
    }

    public HotelRoomStayCadidateEntity getRoomStayCandidate() {
        return roomStayCandidate;
    }

    public void setRoomStayCandidate(HotelRoomStayCadidateEntity roomStayCandidate) {
        this.roomStayCandidate = roomStayCandidate;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public HotelStayDateRangeEntity getStayDateRange() {
        return stayDateRange;
    }

    public void setStayDateRange(HotelStayDateRangeEntity stayDateRange) {
        this.stayDateRange = stayDateRange;
    }
}
