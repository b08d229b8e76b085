/*
 * Collects the parameters of a flight search: origin, destination, departure and return dates,
 * adult, child and infant counts, preferred class, currency, mode, and client id and type. All are
 * strings, and nothing here checks that counts are numeric, that dates are well formed or that
 * required values are present, so callers must do so before use.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightResultRequestEntity implements Serializable {
    /**
     * Passenger counts are text; a caller computing the total, for example 2 adults, 1 child and 0
     * infants giving 3, must parse each one and treat null as absent.
     */
    String AdultPax;

    public String getAdultPax() {
        return AdultPax;
    }

    public void setAdultPax(String adultPax) {
        AdultPax = adultPax;
    }

    String ChildPax;

    public String getChildPax() {
        return ChildPax;
    }

    public void setChildPax(String childPax) {
        ChildPax = childPax;
    }

    String Clientid;

    public String getClientid() {
        return Clientid;
    }

    public void setClientid(String clientid) {
        Clientid = clientid;
    }

    String Clienttype;

    public String getClienttype() {
        return Clienttype;
    }

    public void setClienttype(String clienttype) {
        Clienttype = clienttype;
    }

    String Currency;

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    String DepartDate;

    public String getDepartDate() {
        return DepartDate;
    }

    public void setDepartDate(String departDate) {
        DepartDate = departDate;
    }

    String Destination;

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    String InfantPax;

    public String getInfantPax() {
        return InfantPax;
    }

    public void setInfantPax(String infantPax) {
        InfantPax = infantPax;
    }

    String mode;
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    String Origin;
    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    String Preferredclass;

    public String getPreferredclass() {
        return Preferredclass;
    }

    public void setPreferredclass(String preferredclass) {
        Preferredclass = preferredclass;
    }

    /**
     * Stays null unless setReturnDate is called; nothing here requires it to be set or to fall
     * after DepartDate.
     */
    String ReturnDate;
    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }
}
