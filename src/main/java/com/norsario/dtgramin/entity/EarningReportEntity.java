/*
 * Holds an outer object with Success, ApiMessage and a Result array whose elements are further
 * EarningReportEntity instances, each carrying a reference, transaction id, service type, date and
 * credit as text. Accessors only store and return values. The class is Serializable with no
 * declared serialVersionUID, so the stream id follows the class shape.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class EarningReportEntity implements Serializable {

    String Success;
    String ApiMessage;
    EarningReportEntity[]Result;
    String RefID;
    String TxnId;
    String ServiceType;
    String Date;
    /**
     * Credit is text, so totals across rows need each value converted, and a null or empty one has
     * to be handled first.
     */
    String Credit;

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

    public void setResult(EarningReportEntity[] result) {
        this.Result = result;
    }

    public EarningReportEntity[] getResult() {
        // Returns the stored array itself; null means setResult was never called, which callers
        // must tell apart from an empty array.
        return Result;
    }

    public void setRefID(String refID) {
        this.RefID = refID;
    }

    public String getRefID() {
        return RefID;
    }

    public void setTxnId(String txnId) {
        this.TxnId = txnId;
    }

    public String getTxnId() {
        return TxnId;
    }

    public void setServiceType(String serviceType) {
        this.ServiceType = serviceType;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getDate() {
        return Date;
    }

    public void setCredit(String credit) {
        this.Credit = credit;
    }

    public String getCredit() {
        return Credit;
    }
}
