/*
 * Holds an outer object with Success, ApiMessage and a Result array of further
 * PendingApprovalEntity instances. Each element holds a request code, requested amount, pay mode,
 * request date, remark and status as text. Accessors store and return values with no checks. The
 * class is Serializable with no declared serialVersionUID.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class PendingApprovalEntity implements Serializable {

    String Success;
    String ApiMessage;
    PendingApprovalEntity[]Result;
    String RequestCode;
    /**
     * The requested amount is text, so arithmetic needs a conversion that can fail on empty or
     * non-numeric values.
     */
    String ReqAmount;
    String PayMode;
    String ReqDate;
    String Remark;
    /**
     * Status here is a String, unlike the boolean Status in ResponseEntity, so it must be compared
     * with equals, not ==.
     */
    String Status;

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        this.Success = success;
    }

    public String getApiMessage() {
        return ApiMessage;
    }

    public void setApiMessage(String apiMessage) {
        this.ApiMessage = apiMessage;
    }

    public PendingApprovalEntity[] getResult() {
        // Returns the stored array itself; it is null until setResult is called.
        return Result;
    }

    public void setResult(PendingApprovalEntity[] result) {
        this.Result = result;
    }

    public String getRequestCode() {
        return RequestCode;
    }

    public void setRequestCode(String requestCode) {
        this.RequestCode = requestCode;
    }

    public String getReqAmount() {
        return ReqAmount;
    }

    public void setReqAmount(String reqAmount) {
        this.ReqAmount = reqAmount;
    }

    public String getPayMode() {
        return PayMode;
    }

    public void setPayMode(String payMode) {
        this.PayMode = payMode;
    }

    public String getReqDate() {
        return ReqDate;
    }

    public void setReqDate(String reqDate) {
        this.ReqDate = reqDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
