/*
 * Holds flight booking details: an instance can carry Success, ApiMessage and a Result array of
 * further FlightDetailEntity records. Each record holds the distributor and user, passenger name,
 * mobile number, email, origin and destination, amount, departure and booking dates, description
 * and ticket id. Every value is kept as an unparsed String.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightDetailEntity implements Serializable {
    String Success;

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    String ApiMessage;

    public String getApiMessage() {
        return ApiMessage;
    }

    public void setApiMessage(String apiMessage) {
        ApiMessage = apiMessage;
    }
     /**
      * Array of nested records, stored and returned as the same reference, so changes made through
      * getResult are seen by this object.
      */
     FlightDetailEntity[] Result;

    public FlightDetailEntity[] getResult() {
        return Result;
    }

    public void setResult(FlightDetailEntity[] result) {
        Result = result;
    }
    String Distributor;

    public String getDistributor() {
        return Distributor;
    }

    public void setDistributor(String distributor) {
        Distributor = distributor;
    }

    String UserName;
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    String psngrname;

    public String getPsngrname() {
        return psngrname;
    }

    public void setPsngrname(String psngrname) {
        this.psngrname = psngrname;
    }

    /**
     * Kept as a String, so leading zeros or a plus sign in a phone number survive unchanged.
     */
    String MobileNo;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    String origin;
    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    String Destination;

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    String EmailId;

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    /**
     * Held as text, not a number; any arithmetic needs a parse by the caller, and that parse fails
     * on null or non-numeric text.
     */
    String FlightAmount;

    public String getFlightAmount() {
        return FlightAmount;
    }

    public void setFlightAmount(String flightAmount) {
        FlightAmount = flightAmount;
    }

    /**
     * Dates are plain strings with no format enforced here, so ordering or comparing them depends
     * on whatever format the data arrives in.
     */
    String DepartureDate;
    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    String BookingDate;

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    String ticketid;

    public String getTicketid() {
        return ticketid;
    }

    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
    }
}
