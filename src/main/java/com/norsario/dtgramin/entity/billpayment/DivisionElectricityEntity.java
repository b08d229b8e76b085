/*
 * Models a division list response: Success and ApiMessage describe the call, and Result holds
 * entries of this same type, each pairing a DivName with a DivValue string.
 */
package com.norsario.dtgramin.entity.billpayment;

import java.io.Serializable;

public class DivisionElectricityEntity implements Serializable {
    /**
     * Fields have no access modifier, so classes in this package can bypass the accessors; nothing
     * here validates or trims the values.
     */
    String Success;
    String ApiMessage;
    DivisionElectricityEntity[]Result;
        String DivName;
    String DivValue;

    public String getDivValue() {
        return DivValue;
    }

    public void setDivValue(String divValue) {
        DivValue = divValue;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public String getApiMessage() {
        return ApiMessage;
    }

    public void setApiMessage(String apiMessage) {
        ApiMessage = apiMessage;
    }

    public DivisionElectricityEntity[] getResult() {
        return Result;
    }

    public void setResult(DivisionElectricityEntity[] result) {
        Result = result;
    }

    public String getDivName() {
        return DivName;
    }

    public void setDivName(String divName) {
        DivName = divName;
    }
}
