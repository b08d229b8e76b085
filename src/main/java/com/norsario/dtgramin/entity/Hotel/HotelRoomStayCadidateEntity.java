/*
 * Wraps the guest details for a room stay request; the single field is null until setGuestDetails
 * is called.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelRoomStayCadidateEntity implements Serializable {

    HotelGuestDetailsEntity guestDetails;

    public HotelGuestDetailsEntity getGuestDetails() {
        return guestDetails;
    }

    public void setGuestDetails(HotelGuestDetailsEntity guestDetails) {
        this.guestDetails = guestDetails;
    }
}
