/*
 * Wraps a single rule string that is readable only through its getter.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightResultBookingClassFare implements Serializable {

    String Rule;

    public String getRule() {
        return Rule;
    }
}
