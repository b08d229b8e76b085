/*
 * Wraps a single availability string that can only be read through its getter.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightResultBookingClass implements Serializable {

    String Availability;

    public String getAvailability() {
        return Availability;
    }
}
