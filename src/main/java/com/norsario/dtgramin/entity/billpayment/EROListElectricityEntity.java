/*
 * Models an ERO list response the same way: Success and ApiMessage describe the call, and Result
 * holds entries of this same type, each pairing an EroName with an EroValue string.
 */
package com.norsario.dtgramin.entity.billpayment;

import java.io.Serializable;

public class EROListElectricityEntity implements Serializable {
    String  Success;
    String ApiMessage;
    /**
     * An unset Result stays null, so callers must check it before iterating; setResult keeps the
     * caller's array itself.
     */
    EROListElectricityEntity[] Result;
    String EroName;
    String EroValue;

    public String getEroName() {
        return EroName;
    }

    public void setEroName(String eroName) {
        EroName = eroName;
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

    public EROListElectricityEntity[] getResult() {
        return Result;
    }

    public void setResult(EROListElectricityEntity[] result) {
        Result = result;
    }

    public String getEroValue() {
        return EroValue;
    }

    public void setEroValue(String eroValue) {
        EroValue = eroValue;
    }
}
