/*
 * Holds a hotel address and a city-wise location string, both readable only through getters.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelContactInfoEntity implements Serializable {

    String address, citywiselocation;

    public String getAddress() {
        return address;
    }

    public String getCitywiselocation() {
        return citywiselocation;
    }
}
