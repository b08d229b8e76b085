/*
 * Bundles an option's Id and Key strings with its fare details and flight segments objects. The
 * two nested objects have both getters and setters, while Id and Key can only be written here.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightResultOriginDestinationOptionEntity implements Serializable {

    String Id, Key;
    /**
     * Both nested references start null, and this class never creates them.
     */
    FlightResultFareDetails FareDetails;
    FlightResultFlightSegments FlightSegments;

    public void setId(String id) {
        this.Id = id;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public FlightResultFareDetails getFareDetails() {
        return FareDetails;
    }

    public void setFareDetails(FlightResultFareDetails fareDetails) {
        this.FareDetails = fareDetails;
    }

    public FlightResultFlightSegments getFlightSegments() {
        return FlightSegments;
    }

    public void setFlightSegments(FlightResultFlightSegments flightSegments) {
        this.FlightSegments = flightSegments;
    }
}
