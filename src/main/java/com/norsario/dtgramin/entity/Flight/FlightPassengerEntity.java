/*
 * Describes one passenger slot by number, type and short type, all as plain strings with no
 * validation.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightPassengerEntity implements Serializable {
    String PassengerNo;

    public String getPassengerNo() {
        return PassengerNo;
    }

    public void setPassengerNo(String passengerNo) {
        PassengerNo = passengerNo;
    }

    String PassengerType;
    /**
     * Both type fields are set independently, so nothing here keeps the short form in step with
     * PassengerType.
     */
    String PassengerTypeShort;

    public String getPassengerType() {
        return PassengerType;
    }

    public void setPassengerType(String passengerType) {
        PassengerType = passengerType;
    }

    public String getPassengerTypeShort() {
        return PassengerTypeShort;
    }

    public void setPassengerTypeShort(String passengerTypeShort) {
        PassengerTypeShort = passengerTypeShort;
    }
}
