/*
 * Collects a flight search request as nine plain strings, each with a matching getter and setter.
 * Nothing is validated or defaulted, so fields left unset stay null when the object is read or
 * serialized.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightSearchPostEntity implements Serializable {

    /**
     * Dates and the Adults and Child values are kept as text, so any parsing or arithmetic on them
     * is left to the caller.
     */
    String FlightType, TripID, SourceID, DestinationID, DepartureDate, ReturnDate, Adults, Child;
    String Infants;

    public String getFlightType() {
        return FlightType;
    }

    public void setFlightType(String flightType) {
        this.FlightType = flightType;
    }

    public String getTripID() {
        return TripID;
    }

    public void setTripID(String tripID) {
        this.TripID = tripID;
    }

    public String getSourceID() {
        return SourceID;
    }

    public void setSourceID(String sourceID) {
        this.SourceID = sourceID;
    }

    public String getDestinationID() {
        return DestinationID;
    }

    public void setDestinationID(String destinationID) {
        this.DestinationID = destinationID;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.DepartureDate = departureDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    /**
     * Nothing ties ReturnDate to FlightType or TripID here, so any combination of the three can be
     * set.
     */
    public void setReturnDate(String returnDate) {
        this.ReturnDate = returnDate;
    }

    public String getAdults() {
        return Adults;
    }

    public void setAdults(String adults) {
        this.Adults = adults;
    }

    public String getChild() {
        return Child;
    }

    public void setChild(String child) {
        this.Child = child;
    }

    public String getInfants() {
        return Infants;
    }

    public void setInfants(String infants) {
        this.Infants = infants;
    }
}
