/*
 * Holds the BusFrom, BusTo and BusDate values of a bus search as plain strings. Each has its own
 * setter and getter with no checks, so values never set stay null.
 */
package com.norsario.dtgramin.entity.Bus;

import java.io.Serializable;

public class BusSearchPostEntity implements Serializable {

    String BusFrom, BusTo, BusDate;

    public String getBusFrom() {
        return BusFrom;
    }

    public void setBusFrom(String busFrom) {
        this.BusFrom = busFrom;
    }

    public String getBusTo() {
        return BusTo;
    }

    public void setBusTo(String busTo) {
        this.BusTo = busTo;
    }

    public String getBusDate() {
        return BusDate;
    }

    public void setBusDate(String busDate) {
        this.BusDate = busDate;
    }
}
