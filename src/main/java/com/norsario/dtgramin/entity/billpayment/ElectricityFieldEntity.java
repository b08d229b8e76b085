/*
 * Models an electricity bill reply: an outer object with Success and ApiMessage strings and a
 * Result array of this class, where each element carries the bill's 32 detail strings. The class
 * has getters only, so its package-private fields are filled from within the package or by
 * reflection-based deserialization. Any field the source omits reads as null.
 */
package com.norsario.dtgramin.entity.billpayment;

import java.io.Serializable;

public class ElectricityFieldEntity implements Serializable {

    String Success, ApiMessage;
    /**
     * Result is null when never assigned, so callers must check it before indexing. An element's
     * own Success and ApiMessage are separate from the outer ones.
     */
    ElectricityFieldEntity[] Result;
    /**
     * Amount and BillAmount are distinct fields with no link between them here, so callers must
     * pick the one they need.
     */
    String Amount, BAnk, BillAmount, BillUnit, BillerName, Block, City, ClientId, ConsumerType;
    String CreditCard, CycleNumber, District, DivisionName, Dob, ERO, EmailId, FlatNo, GroupNo;
    /**
     * Dates such as MeterReadingDate and Dob, and the amounts, are raw text in whatever format
     * they arrived, so parse them before comparing or summing.
     */
    String LocationCode, MeterNumber, MeterReadingDate, MonthBill, PanNo, ProcessCycle, RRNo;
    String ReferanceNumber, RegMobileNo, Sector, Servicetype, SubCode, Subdivisioncode;
    String TypeOfPayment;

    /**
     * Success is a string, not a boolean, so callers compare its text.
     */
    public String getSuccess() {
        return Success;
    }

    public String getApiMessage() {
        return ApiMessage;
    }

    public ElectricityFieldEntity[] getResult() {
        return Result;
    }

    public String getAmount() {
        return Amount;
    }

    public String getBAnk() {
        return BAnk;
    }

    public String getBillAmount() {
        return BillAmount;
    }

    public String getBillUnit() {
        return BillUnit;
    }

    public String getBillerName() {
        return BillerName;
    }

    public String getBlock() {
        return Block;
    }

    public String getCity() {
        return City;
    }

    public String getClientId() {
        return ClientId;
    }

    public String getConsumerType() {
        return ConsumerType;
    }

    public String getCreditCard() {
        return CreditCard;
    }

    public String getCycleNumber() {
        return CycleNumber;
    }

    public String getDistrict() {
        return District;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public String getDob() {
        return Dob;
    }

    public String getERO() {
        return ERO;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getFlatNo() {
        return FlatNo;
    }

    public String getGroupNo() {
        return GroupNo;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public String getMeterReadingDate() {
        return MeterReadingDate;
    }

    public String getMonthBill() {
        return MonthBill;
    }

    public String getPanNo() {
        return PanNo;
    }

    public String getProcessCycle() {
        return ProcessCycle;
    }

    public String getRRNo() {
        return RRNo;
    }

    public String getReferanceNumber() {
        return ReferanceNumber;
    }

    public String getRegMobileNo() {
        return RegMobileNo;
    }

    public String getSector() {
        return Sector;
    }

    public String getServicetype() {
        return Servicetype;
    }

    public String getSubCode() {
        return SubCode;
    }

    public String getSubdivisioncode() {
        return Subdivisioncode;
    }

    public String getTypeOfPayment() {
        return TypeOfPayment;
    }
}
