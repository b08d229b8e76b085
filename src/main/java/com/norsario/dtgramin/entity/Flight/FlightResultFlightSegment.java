/*
 * Describes one flight segment: departure and arrival airports and times, airline and flight
 * numbers, stop count, equipment type and image file name, plus discount, airport tax and tax
 * breakup values for adult, child and infant. It also links to a FlightResultBookingClass and a
 * FlightResultBookingClassFare object. Every scalar value is held as a String, so times, counts
 * and amounts are parsed by the caller. Instances are grouped in the array held by
 * FlightResultFlightSegments.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightResultFlightSegment implements Serializable {
    String AirEquipType;
    String ArrivalAirportCode;
    String ArrivalDateTime;
    /**
     * These are references to other objects, not copies; getters return the same instance that was
     * set, so edits made through them change this segment.
     */
    FlightResultBookingClass BookingClass;
    FlightResultBookingClassFare BookingClassFare;
    /**
     * Tax breakup strings for adult and child are declared here, while the infant one is declared
     * further down as infantTaxBreakup; field order has no effect on behavior.
     */
    String adultTaxBreakup;
    String childTaxBreakup;
    String DepartureAirportCode;
    String DepartureDateTime;
    String Discount;
    String FlightNumber;
    String OperatingAirlineCode;
    String OperatingAirlineFlightNumber;
    String RPH;
    /**
     * The count is held as text; testing for a nonstop segment means parsing it, and a null or
     * non-numeric value makes Integer.parseInt throw.
     */
    String StopQuantity;
    String airLineName;
    String viaFlight;

    public String getAdultTaxBreakup() {
        return adultTaxBreakup;
    }

    public void setAdultTaxBreakup(String adultTaxBreakup) {
        this.adultTaxBreakup = adultTaxBreakup;
    }

    public String getAirEquipType() {
        return AirEquipType;
    }

    public void setAirEquipType(String airEquipType) {
        AirEquipType = airEquipType;
    }

    public String getAirLineName() {
        return airLineName;
    }

    public void setAirLineName(String airLineName) {
        this.airLineName = airLineName;
    }

    /**
     * Accessors for airportTax, airportTaxChild and airportTaxInfant appear before their fields;
     * Java allows instance fields to be declared anywhere in the class.
     */
    public String getAirportTax() {
        return airportTax;
    }

    public void setAirportTax(String airportTax) {
        this.airportTax = airportTax;
    }

    public String getAirportTaxChild() {
        return airportTaxChild;
    }

    public void setAirportTaxChild(String airportTaxChild) {
        this.airportTaxChild = airportTaxChild;
    }

    public String getAirportTaxInfant() {
        return airportTaxInfant;
    }

    public void setAirportTaxInfant(String airportTaxInfant) {
        this.airportTaxInfant = airportTaxInfant;
    }

    /**
     * One airport tax value per passenger type, each set and read on its own, so a total for a
     * mixed booking has to be summed by the caller.
     */
    String airportTax;
    String airportTaxChild;
    String airportTaxInfant;


    public String getArrivalAirportCode() {
        return ArrivalAirportCode;
    }

    public void setArrivalAirportCode(String arrivalAirportCode) {
        ArrivalAirportCode = arrivalAirportCode;
    }

    public String getArrivalDateTime() {
        return ArrivalDateTime;
    }

    public void setArrivalDateTime(String arrivalDateTime) {
        ArrivalDateTime = arrivalDateTime;
    }

    public FlightResultBookingClass getBookingClass() {
        return BookingClass;
    }

    public void setBookingClass(FlightResultBookingClass bookingClass) {
        BookingClass = bookingClass;
    }

    public FlightResultBookingClassFare getBookingClassFare() {
        return BookingClassFare;
    }

    public void setBookingClassFare(FlightResultBookingClassFare bookingClassFare) {
        BookingClassFare = bookingClassFare;
    }

    public String getChildTaxBreakup() {
        return childTaxBreakup;
    }

    public void setChildTaxBreakup(String childTaxBreakup) {
        this.childTaxBreakup = childTaxBreakup;
    }

    public String getDepartureAirportCode() {
        return DepartureAirportCode;
    }

    public void setDepartureAirportCode(String departureAirportCode) {
        DepartureAirportCode = departureAirportCode;
    }

    public String getDepartureDateTime() {
        return DepartureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        DepartureDateTime = departureDateTime;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getFlightNumber() {
        return FlightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        FlightNumber = flightNumber;
    }

    /**
     * Only a file name is stored; turning it into a path or an image is left to the caller.
     */
    String imageFileName;
    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public String getInfantTaxBreakup() {
        return infantTaxBreakup;
    }

    public void setInfantTaxBreakup(String infantTaxBreakup) {
        this.infantTaxBreakup = infantTaxBreakup;
    }

    String infantTaxBreakup;

    String octax;

    public String getOctax() {
        return octax;
    }

    public void setOctax(String octax) {
        this.octax = octax;
    }

    public String getOperatingAirlineCode() {
        return OperatingAirlineCode;
    }

    public void setOperatingAirlineCode(String operatingAirlineCode) {
        OperatingAirlineCode = operatingAirlineCode;
    }

    public String getOperatingAirlineFlightNumber() {
        return OperatingAirlineFlightNumber;
    }

    public void setOperatingAirlineFlightNumber(String operatingAirlineFlightNumber) {
        OperatingAirlineFlightNumber = operatingAirlineFlightNumber;
    }

    public String getRPH() {
        return RPH;
    }

    /**
     * The parameter shares the field's name, so this. is required here; a bare RPH = RPH would
     * leave the field unchanged.
     */
    public void setRPH(String RPH) {
        this.RPH = RPH;
    }

    public String getStopQuantity() {
        return StopQuantity;
    }

    public void setStopQuantity(String stopQuantity) {
        StopQuantity = stopQuantity;
    }

    public String getViaFlight() {
        return viaFlight;
    }

    public void setViaFlight(String viaFlight) {
        this.viaFlight = viaFlight;
    }
}
