/*
 * Carries the price-related strings for one rate, such as commission, discount, room totals and
 * service tax total, along with valid days and wsKey. Every value is text, so sums or comparisons
 * need parsing first.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelRateBands implements Serializable {

    String commission;
    String discount;
    String extGuestTotal;
    /**
     * originalRoomTotal and roomTotal are separate fields, and nothing here keeps them consistent
     * with discount, so any relation between them must be kept by the code that sets them.
     */
    String originalRoomTotal;
    String roomTotal;
    String servicetaxTotal;
    String validdays;
    /**
     * Stored as an opaque string; this class neither reads nor checks it.
     */
    String wsKey;

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getExtGuestTotal() {
        return extGuestTotal;
    }

    public void setExtGuestTotal(String extGuestTotal) {
        this.extGuestTotal = extGuestTotal;
    }

    public String getOriginalRoomTotal() {
        return originalRoomTotal;
    }

    public void setOriginalRoomTotal(String originalRoomTotal) {
        this.originalRoomTotal = originalRoomTotal;
    }

    public String getRoomTotal() {
        return roomTotal;
    }

    public void setRoomTotal(String roomTotal) {
        this.roomTotal = roomTotal;
    }

    public String getServicetaxTotal() {
        return servicetaxTotal;
    }

    public void setServicetaxTotal(String servicetaxTotal) {
        this.servicetaxTotal = servicetaxTotal;
    }

    public String getValiddays() {
        return validdays;
    }

    public void setValiddays(String validdays) {
        this.validdays = validdays;
    }

    public String getWsKey() {
        return wsKey;
    }

    public void setWsKey(String wsKey) {
        this.wsKey = wsKey;
    }
}
