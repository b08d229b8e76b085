/*
 * Holds a hotel search request as six plain strings, each with a getter and setter and no
 * validation, so fields left unset stay null.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelSearchPostEntity implements Serializable {

    /**
     * CheckIn and CheckOut are independent strings. Nothing checks their order or that Room, Adult
     * and Child hold numbers.
     */
    String HotelId, CheckIn, CheckOut, Room, Adult, Child;

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        this.HotelId = hotelId;
    }

    public String getCheckIn() {
        return CheckIn;
    }

    public void setCheckIn(String checkIn) {
        this.CheckIn = checkIn;
    }

    public String getCheckOut() {
        return CheckOut;
    }

    public void setCheckOut(String checkOut) {
        this.CheckOut = checkOut;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        this.Room = room;
    }

    public String getAdult() {
        return Adult;
    }

    public void setAdult(String adult) {
        this.Adult = adult;
    }

    public String getChild() {
        return Child;
    }

    public void setChild(String child) {
        this.Child = child;
    }
}
