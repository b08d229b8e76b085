/*
 * Serializable boarding point with id, location and time. Only id and location have getters.
 */
package com.norsario.dtgramin.entity.Bus;

import java.io.Serializable;

public class BusBoardingTimeEntity implements Serializable {

    String bpId, location, time;

    public String getBpId() {
        return bpId;
    }

    public String getLocation() {
        return location;
    }
}
