/*
 * Models a bus ticket reply as an outer object holding a Success string and a Result array of this
 * same class, with each element carrying one ticket's details as strings. The class has only
 * getters, so its package-private fields are filled from within the package or by reflection-based
 * deserialization.
 */
package com.norsario.dtgramin.entity.Bus;

import java.io.Serializable;

public class BusTicketEntity implements Serializable {

    String Success;
    /**
     * Result is null until something assigns it, so callers must check it before iterating.
     * Elements share this class, so each one also carries Success and Result fields of its own.
     */
    BusTicketEntity[] Result;
    String BusType, DepartureTime, Destination, Doj, Email, Fares, Mobile, Name, NoofSeats, Origin;
    String PickupLocation, Pnr, RefundAmount, TravelercontactNo, Travels;

    public String getSuccess() {
        return Success;
    }

    public BusTicketEntity[] getResult() {
        return Result;
    }

    public String getBusType() {
        return BusType;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public String getDestination() {
        return Destination;
    }

    public String getDoj() {
        return Doj;
    }

    public String getEmail() {
        return Email;
    }

    public String getFares() {
        return Fares;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getNoofSeats() {
        return NoofSeats;
    }

    public String getOrigin() {
        return Origin;
    }

    public String getPickupLocation() {
        return PickupLocation;
    }

    public String getPnr() {
        return Pnr;
    }

    public String getRefundAmount() {
        return RefundAmount;
    }

    public String getTravelercontactNo() {
        return TravelercontactNo;
    }

    public String getTravels() {
        return Travels;
    }
}
