/*
 * Holds the array of hotels found by a search; getHotel returns the stored array itself, not a
 * copy.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelSearchReultEntity implements Serializable {

    HotelEntity hotel[];


    public HotelEntity[] getHotel() {
        return hotel;
    }

    public void setHotel(HotelEntity[] hotel) {
        this.hotel = hotel;
    }
}
