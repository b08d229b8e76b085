/*
 * Holds an outer object with Success, ApiMessage and a Result array of further TransactionEntity
 * instances. Each element holds a reference, amount, company name, mobile number, live id,
 * date-time and reason as text. Accessors only store and return values. It does not implement
 * Serializable, so Java object serialization of it throws NotSerializableException.
 */
package com.norsario.dtgramin.entity;

public class TransactionEntity {

    String Success;
    String ApiMessage;
    TransactionEntity[]Result;
    String RefID;
    /**
     * The amount is text with no parsing or range check, so a null, empty or non-numeric value is
     * stored as it is.
     */
    String Amount;
    String CompanyName;
    String MobileNo;
    String LiveTid;
    /**
     * The date-time stays in whatever text form was set; comparing two values compares characters,
     * not times.
     */
    String DateTime;
    String Reason;

    public void setReason(String reason) {
        this.Reason = reason;
    }

    public String getReason() {
        return Reason;
    }

    public void setDateTime(String dateTime) {
        this.DateTime = dateTime;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setLiveTid(String liveTid) {
        this.LiveTid = liveTid;
    }

    public String getLiveTid() {
        return LiveTid;
    }

    public void setMobileNo(String mobileNo) {
        this.MobileNo = mobileNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getAmount() {
        return Amount;
    }

    public void setRefID(String refID) {
        this.RefID = refID;
    }

    public String getRefID() {
        return RefID;
    }

    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setSuccess(String success) {
        this.Success = success;
    }

    public String getSuccess() {
        return Success;
    }

    public void setApiMessage(String apiMessage) {
        this.ApiMessage = apiMessage;
    }

    public String getApiMessage() {
        return ApiMessage;
    }

    public void setResult(TransactionEntity[] result) {
        this.Result = result;
    }

    public TransactionEntity[] getResult() {
        // Returns the stored array, not a copy, so changes to its elements show through this
        // object; it is null until setResult is called.
        return Result;
    }
}
