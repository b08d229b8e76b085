/*
 * Serializable bus booking detail, used as the type BusServices parses for its detail request. The
 * same class acts as the envelope, with a Success string and a Result array, and as each element
 * of that array. Each element carries booking fields such as booking id, amount, cancel id, origin
 * and destination.
 */
package com.norsario.dtgramin.entity.Bus;

import java.io.Serializable;

public class BusDetailEntity implements Serializable {

    String Success;
    /**
     * Typed as this same class, which is what lets one class serve as both the envelope and its
     * rows.
     */
    BusDetailEntity[] Result;
    String BookingId, BusAmount, BusName, CancelId, Description, Destination, EmailId, MobileNo;
    String Origin;

    public String getSuccess() {
        return Success;
    }

    public BusDetailEntity[] getResult() {
        return Result;
    }

    public String getBookingId() {
        return BookingId;
    }

    public String getBusAmount() {
        return BusAmount;
    }

    public String getBusName() {
        return BusName;
    }

    public String getCancelId() {
        return CancelId;
    }

    public String getDescription() {
        return Description;
    }

    public String getDestination() {
        return Destination;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getOrigin() {
        return Origin;
    }
}
