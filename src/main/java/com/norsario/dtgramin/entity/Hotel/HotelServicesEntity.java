/*
 * Groups three text fields for a hotel: credit cards, hotel services and room services. Each is
 * one string rather than a list, so any separator inside is left for callers to interpret.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelServicesEntity implements Serializable {

    String creditcards;
    String hotelservices;
    String roomservices;

    public String getCreditcards() {
        return creditcards;
    }

    public void setCreditcards(String creditcards) {
        this.creditcards = creditcards;
    }

    public String getHotelservices() {
        return hotelservices;
    }

    public void setHotelservices(String hotelservices) {
        this.hotelservices = hotelservices;
    }

    public String getRoomservices() {
        return roomservices;
    }

    public void setRoomservices(String roomservices) {
        this.roomservices = roomservices;
    }
}
