/*
 * Holds city records alongside a request status: an instance can carry Success, ApiMessage and a
 * Result array of further FlightEntity items, each with a CityName and CityCode, and a separate
 * City field is also held.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightEntity implements Serializable {

    String Success;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * Separate from CityName and CityCode; nothing here links them, so setting one does not change
     * the others.
     */
    String City;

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

    FlightEntity[] Result;
    public FlightEntity[] getResult() {
        return Result;
    }

    public void setResult(FlightEntity[] result) {
        Result = result;
    }

    String CityName;
    String CityCode;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }
}
