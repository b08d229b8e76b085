/*
 * Serializable record for one bus search result. It holds trip, operator and policy fields as
 * strings, plus arrays of boarding points, dropping points, fare details and fares. Every field
 * has a setter, but only some have getters: BusTypeId, Doj, IdProofRequired,
 * LiveTrackingAvailable, NonAC, Operator, PartialCancellationAllowed, RouteId, Seater, Sleeper,
 * TatkalTime, VehicleType, ZeroCancellationTime, mTicketEnabled and FareDetails are write-only
 * here. Setters store array references as given, with no copy.
 */
package com.norsario.dtgramin.entity.Bus;

import java.io.Serializable;

public class BusSearchEntity implements Serializable {

    /**
     * Flags such as AC, NonAC, Seater and Sleeper are strings, not booleans, so callers compare
     * their text. AvailableSeats must be parsed before any numeric use.
     */
    String AC, ArrivalTime, AvailableSeats, BusType, BusTypeId, CancellationPolicy, DepartureTime;
    String Doj, Id, IdProofRequired, LiveTrackingAvailable, NonAC, Operator;
    String PartialCancellationAllowed, RouteId, Seater, Sleeper, TatkalTime, Travels, VehicleType;
    String ZeroCancellationTime, mTicketEnabled;
    /**
     * Returned as an array, but BusBoardingPointAdapter.setData takes an ArrayList, so these
     * points must be copied into one before display.
     */
    BusBoardingTimeEntity[] BoardingTimes;
    BusDroppingTimeEntity[] DroppingTimes;
    /**
     * Set-only; nothing shown reads these fare details back.
     */
    BusFairDetailEntity[] FareDetails;
    /**
     * Fares are strings, so totals or comparisons need a numeric parse first.
     */
    String[] Fares;

    public String getAC() {
        return AC;
    }

    public void setAC(String aC) {
        this.AC = aC;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.ArrivalTime = arrivalTime;
    }

    public String getAvailableSeats() {
        return AvailableSeats;
    }

    public void setAvailableSeats(String availableSeats) {
        this.AvailableSeats = availableSeats;
    }

    public String getBusType() {
        return BusType;
    }

    public void setBusType(String busType) {
        this.BusType = busType;
    }

    public void setBusTypeId(String busTypeId) {
        this.BusTypeId = busTypeId;
    }

    public String getCancellationPolicy() {
        return CancellationPolicy;
    }

    public void setCancellationPolicy(String cancellationPolicy) {
        this.CancellationPolicy = cancellationPolicy;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.DepartureTime = departureTime;
    }

    public void setDoj(String doj) {
        this.Doj = doj;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setIdProofRequired(String idProofRequired) {
        this.IdProofRequired = idProofRequired;
    }

    public void setLiveTrackingAvailable(String liveTrackingAvailable) {
        this.LiveTrackingAvailable = liveTrackingAvailable;
    }

    public void setNonAC(String nonAC) {
        this.NonAC = nonAC;
    }

    public void setOperator(String operator) {
        this.Operator = operator;
    }

    public void setPartialCancellationAllowed(String partialCancellationAllowed) {
        this.PartialCancellationAllowed = partialCancellationAllowed;
    }

    public void setRouteId(String routeId) {
        this.RouteId = routeId;
    }

    public void setSeater(String seater) {
        this.Seater = seater;
    }

    public void setSleeper(String sleeper) {
        this.Sleeper = sleeper;
    }

    public void setTatkalTime(String tatkalTime) {
        this.TatkalTime = tatkalTime;
    }

    public String getTravels() {
        return Travels;
    }

    public void setTravels(String travels) {
        this.Travels = travels;
    }

    public void setVehicleType(String vehicleType) {
        this.VehicleType = vehicleType;
    }

    public void setZeroCancellationTime(String zeroCancellationTime) {
        this.ZeroCancellationTime = zeroCancellationTime;
    }

    public void setmTicketEnabled(String mTicketEnabled) {
        this.mTicketEnabled = mTicketEnabled;
    }

    public BusBoardingTimeEntity[] getBoardingTimes() {
        return BoardingTimes;
    }

    /**
     * The array is stored by reference, so a later change to the caller's array also shows through
     * getBoardingTimes.
     */
    public void setBoardingTimes(BusBoardingTimeEntity[] boardingTimes) {
        this.BoardingTimes = boardingTimes;
    }

    public BusDroppingTimeEntity[] getDroppingTimes() {
        return DroppingTimes;
    }

    public void setDroppingTimes(BusDroppingTimeEntity[] droppingTimes) {
        this.DroppingTimes = droppingTimes;
    }

    public void setFareDetails(BusFairDetailEntity[] fareDetails) {
        this.FareDetails = fareDetails;
    }

    public String[] getFares() {
        return Fares;
    }

    /**
     * Stored by reference like the other arrays, so getFares returns the same array that was
     * passed in.
     */
    public void setFares(String[] fares) {
        this.Fares = fares;
    }
}
