/*
 * Holds an outer object with Success, ApiMessage and a Result array of further LedgerReportEntity
 * instances; each element holds a mobile number, service, remark, credit, debit, date and Tid as
 * text. Accessors only store and return values, with no checks. The class is Serializable with no
 * declared serialVersionUID.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class LedgerReportEntity implements Serializable {

    String Success;
    String ApiMessage;
    LedgerReportEntity[]Result;
    String MobileNo;
    String Service;
    String Remark;
    /**
     * Credit and Debit are held in separate String fields, so code that nets a row must convert
     * both and handle a null or empty side.
     */
    String Credit;
    /**
     * The date is plain text, so comparing two values compares characters, not points in time.
     */
    String Date;
    String Debit;
    String Tid;

    public void setMobileNo(String mobileNo) {
        this.MobileNo = mobileNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setService(String service) {
        this.Service = service;
    }

    public String getService() {
        return Service;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getRemark() {
        return Remark;
    }

    public void setCredit(String credit) {
        this.Credit = credit;
    }

    public String getCredit() {
        return Credit;
    }

    public void setDebit(String debit) {
        this.Debit = debit;
    }

    public String getDebit() {
        return Debit;
    }

    public void setTid(String tid) {
        this.Tid = tid;
    }

    public String getTid() {
        return Tid;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getDate() {
        return Date;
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

    public void setResult(LedgerReportEntity[] result) {
        this.Result = result;
    }

    public LedgerReportEntity[] getResult() {
        // Returns the stored array, not a copy; it is null until setResult is called.
        return Result;
    }
}
