/*
 * Holds check-in and check-out time strings, exposed only through getters, with no setters or
 * parsing.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelBookingInfoEntity implements Serializable {

    String checkintime, checkouttime;

    public String getCheckintime() {
        return checkintime;
    }

    public String getCheckouttime() {
        return checkouttime;
    }
}
