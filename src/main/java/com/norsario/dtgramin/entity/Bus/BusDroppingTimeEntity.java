/*
 * Serializable dropping point with location and time. Only location has a getter.
 */
package com.norsario.dtgramin.entity.Bus;

import java.io.Serializable;

public class BusDroppingTimeEntity implements Serializable {

    String location, time;

    public String getLocation() {
        return location;
    }
}
