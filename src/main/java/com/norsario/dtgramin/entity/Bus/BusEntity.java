/*
 * Holds bus stop data and a request status: an instance can carry Success, ApiMessage and a Result
 * array of further BusEntity instances, each of which can hold a StopId and StopName.
 */
package com.norsario.dtgramin.entity.Bus;

import java.io.Serializable;

public class BusEntity implements Serializable {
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
     * Returns null until setResult is called; the array is stored and returned as given, not
     * copied.
     */
    BusEntity[] Result;

    public BusEntity[] getResult() {
        return Result;
    }

    public void setResult(BusEntity[] result) {
        Result = result;
    }

    String StopId;

    public String getStopId() {
        return StopId;
    }

    public void setStopId(String stopId) {
        StopId = stopId;
    }


    String StopName;

    public String getStopName() {
        return StopName;
    }

    public void setStopName(String stopName) {
        StopName = stopName;
    }

}
