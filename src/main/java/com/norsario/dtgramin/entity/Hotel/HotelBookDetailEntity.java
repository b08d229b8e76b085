/*
 * Represents a hotel booking reply as an outer object with a Success string and a Result array of
 * this same class. Each element holds one booking's dates, guest counts, hotel data and contact
 * data. All fields are read only through getters, so they are filled from within the package or by
 * reflection-based deserialization.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelBookDetailEntity implements Serializable {

    String Success;
    /**
     * Result stays null unless it is assigned, so check it before iterating.
     */
    HotelBookDetailEntity[] Result;
    /**
     * Amounts, dates and counts are plain strings, and the caller must parse them before any
     * calculation.
     */
    String BookingId, BookingRef, BookingDate, BookAmount, CheckIn, CheckOut, Adults, Childs, Rooms;
    String Roomtype, HotelName, HotelCity, HotelAddress, FirstName, LastName, EmailId, MobileNo;
    String Status;

    public String getSuccess() {
        return Success;
    }

    public HotelBookDetailEntity[] getResult() {
        return Result;
    }

    public String getBookingId() {
        return BookingId;
    }

    public String getBookingRef() {
        return BookingRef;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public String getBookAmount() {
        return BookAmount;
    }

    public String getCheckIn() {
        return CheckIn;
    }

    public String getCheckOut() {
        return CheckOut;
    }

    public String getAdults() {
        return Adults;
    }

    public String getChilds() {
        return Childs;
    }

    public String getRooms() {
        return Rooms;
    }

    public String getRoomtype() {
        return Roomtype;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelCity() {
        return HotelCity;
    }

    public String getHotelAddress() {
        return HotelAddress;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getStatus() {
        return Status;
    }
}
