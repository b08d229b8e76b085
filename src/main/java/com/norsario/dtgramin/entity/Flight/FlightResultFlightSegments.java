/*
 * Wraps the flight segments of one result as a FlightResultFlightSegment array, stored and
 * returned by reference.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightResultFlightSegments implements Serializable {
    FlightResultFlightSegment[] FlightSegment;

    public FlightResultFlightSegment[] getFlightSegment() {
        return FlightSegment;
    }

    public void setFlightSegment(FlightResultFlightSegment[] flightSegment) {
        FlightSegment = flightSegment;
    }
}
