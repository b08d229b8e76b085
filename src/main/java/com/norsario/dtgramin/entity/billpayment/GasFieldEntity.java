/*
 * Acts as both the response envelope and its items for gas bill data. Success, ApiMessage and a
 * self-typed Result array wrap entries carrying ReferanceNumber, BillerName, GroupNo, Amount and
 * EmailId.
 */
package com.norsario.dtgramin.entity.billpayment;

import java.io.Serializable;

public class GasFieldEntity implements Serializable {
    String Success;
    String ApiMessage;
    GasFieldEntity[] Result;
    /**
     * The field and its accessors keep the spelling ReferanceNumber, so any code or mapping that
     * looks it up by name must use that spelling.
     */
    String ReferanceNumber;
    String BillerName;
    String GroupNo;
    /**
     * Amount is text, so no rounding or number parsing happens here; any arithmetic is left to
     * callers.
     */
    String Amount;
    String EmailId;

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

    public GasFieldEntity[] getResult() {
        return Result;
    }

    public void setResult(GasFieldEntity[] result) {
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

    public String getGroupNo() {
        return GroupNo;
    }

    public void setGroupNo(String groupNo) {
        GroupNo = groupNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }
}
