/*
 * Carries insurance bill data in one self-nesting shape: an envelope of Success, ApiMessage and a
 * Result array of this same type. Its entries hold ReferanceNumber, BillerName, CycleNumber,
 * LocationCode, MeterNumber, Amount, PanNo, RegMobileNo and DueDate. Every field is a String with
 * a plain getter and setter, so nothing is parsed, validated or defaulted here.
 */
package com.norsario.dtgramin.entity.billpayment;

import java.io.Serializable;

public class InsuranceFieldEntity implements Serializable {
    String Success;
    String ApiMessage;
    /**
     * Because entries in Result are the same type, each entry also has Success, ApiMessage and
     * Result fields that this class does not require to be set.
     */
    InsuranceFieldEntity[] Result;
    String ReferanceNumber;
    String BillerName;
    String CycleNumber;
     String LocationCode;
    String MeterNumber;
    String Amount;
    String PanNo;
    String RegMobileNo;
    /**
     * DueDate is kept as the raw string, so its format is whatever the setter received; compare or
     * sort it only after parsing.
     */
    String DueDate;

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

    public InsuranceFieldEntity[] getResult() {
        return Result;
    }

    public void setResult(InsuranceFieldEntity[] result) {
        Result = result;
    }

    public String getReferanceNumber() {
        return ReferanceNumber;
    }

    public void setReferanceNumber(String referanceNumber) {
        ReferanceNumber = referanceNumber;
    }

    public String getBillerName() {
        return BillerName;
    }

    public void setBillerName(String billerName) {
        BillerName = billerName;
    }

    public String getCycleNumber() {
        return CycleNumber;
    }

    public void setCycleNumber(String cycleNumber) {
        CycleNumber = cycleNumber;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        MeterNumber = meterNumber;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPanNo() {
        return PanNo;
    }

    public void setPanNo(String panNo) {
        PanNo = panNo;
    }

    public String getRegMobileNo() {
        return RegMobileNo;
    }

    public void setRegMobileNo(String regMobileNo) {
        RegMobileNo = regMobileNo;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }
}
