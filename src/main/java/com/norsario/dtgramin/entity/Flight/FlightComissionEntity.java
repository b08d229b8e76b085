/*
 * Carries flight commission data as strings: an instance can hold Success, ApiMessage and a Result
 * array of further FlightComissionEntity items, and each item holds a FlightCode, FlightName,
 * Margin, DedonMainAmnt, DedonMainAmntPer and Cmsn. No value is parsed or checked here, so callers
 * convert the numeric-looking fields themselves.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightComissionEntity implements Serializable {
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

    FlightComissionEntity[] Result;

    public FlightComissionEntity[] getResult() {
        return Result;
    }

    public void setResult(FlightComissionEntity[] result) {
        Result = result;
    }

    /**
     * All six fields are package-private and unset by default, so each getter returns null until
     * its setter runs, and code in the same package can also read or write them directly.
     */
    String FlightCode;
    String FlightName;
    String Margin;
    String DedonMainAmnt;
    String DedonMainAmntPer;
    String Cmsn;

    public String getFlightCode() {
        return FlightCode;
    }

    public void setFlightCode(String flightCode) {
        FlightCode = flightCode;
    }

    public String getFlightName() {
        return FlightName;
    }

    public void setFlightName(String flightName) {
        FlightName = flightName;
    }

    public String getMargin() {
        return Margin;
    }

    public void setMargin(String margin) {
        Margin = margin;
    }

    public String getDedonMainAmnt() {
        return DedonMainAmnt;
    }

    public void setDedonMainAmnt(String dedonMainAmnt) {
        DedonMainAmnt = dedonMainAmnt;
    }

    public String getDedonMainAmntPer() {
        return DedonMainAmntPer;
    }

    public void setDedonMainAmntPer(String dedonMainAmntPer) {
        DedonMainAmntPer = dedonMainAmntPer;
    }

    public String getCmsn() {
        return Cmsn;
    }

    public void setCmsn(String cmsn) {
        Cmsn = cmsn;
    }
}
