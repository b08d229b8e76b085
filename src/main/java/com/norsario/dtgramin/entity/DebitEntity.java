/*
 * One class types both the outer object (Success, ApiMessage and the Result array) and each
 * element inside Result, so every instance carries all of the fields and any field never set reads
 * as null. Every value, amounts and balances included, is a String, and each setter stores
 * whatever it is given without checks. The class is Serializable with no declared
 * serialVersionUID.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class DebitEntity implements Serializable {

    String Success;
    String Amount;
    String ApiMessage;
    /**
     * The element type is this same class, so rows can nest further Result arrays to any depth;
     * the field is null until setResult is called.
     */
    DebitEntity[]Result;

    String From;
    String OpeningBal;
    String Mode;
    String Date;
    String Remark;
    String RefId;

    public void setSuccess(String success) {
        this.Success = success;
    }

    public String getSuccess() {
        return Success;
    }

    /**
     * The amount is kept as text with no parsing or range check, so empty or non-numeric text is
     * stored as it is.
     */
    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getApiMessage() {
        return ApiMessage;
    }

    public void setResult(DebitEntity[] result) {
        this.Result = result;
    }

    public DebitEntity[] getResult() {
        // Returns the stored array itself, not a copy, so changing its elements changes what this
        // object holds.
        return Result;
    }

    public void setRefId(String refId) {
        this.RefId = refId;
    }

    public String getRefId() {
        return RefId;
    }

    public void setFrom(String from) {
        this.From = from;
    }

    public String getFrom() {
        return From;
    }

    public void setApiMessage(String apiMessage) {
        this.ApiMessage = apiMessage;
    }

    public String getAmount() {
        return Amount;
    }

    public void setOpeningBal(String openingBal) {
        this.OpeningBal = openingBal;
    }

    public String getOpeningBal() {
        return OpeningBal;
    }

    public void setMode(String mode) {
        this.Mode = mode;
    }

    public String getMode() {
        return Mode;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getDate() {
        return Date;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getRemark() {
        return Remark;
    }
}
