/*
 * Models a destination lookup reply: Success and ApiMessage strings plus a Result array of this
 * class. Each element carries a city name and a city code, all readable only through getters.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelDestinationEntity implements Serializable {

    String Success, ApiMessage;
    HotelDestinationEntity[] Result;
    String CityName, CityCode;

    public String getSuccess() {
        return Success;
    }

    public String getApiMessage() {
        return ApiMessage;
    }

    public HotelDestinationEntity[] getResult() {
        return Result;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCityCode() {
        return CityCode;
    }
}
