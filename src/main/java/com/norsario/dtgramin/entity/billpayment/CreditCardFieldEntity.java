/*
 * Serves as both a response envelope and its items. Success, ApiMessage and a Result array of this
 * same type sit beside the per-item fields. A caller reads the envelope status and then walks
 * Result for entries whose CreditCard, RegMobileNo, Amount, EmailId and CardType are all unparsed
 * strings.
 */
package com.norsario.dtgramin.entity.billpayment;

import java.io.Serializable;

public class CreditCardFieldEntity implements Serializable {
    String Success;
    String ApiMessage;
    /**
     * Result is null until set, and setResult stores the given array reference itself, so later
     * changes to that array show through getResult.
     */
    CreditCardFieldEntity[] Result;
    String CreditCard;
    String RegMobileNo;
    String Amount;
    String EmailId;
    String CardType;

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

    public CreditCardFieldEntity[] getResult() {
        return Result;
    }

    public void setResult(CreditCardFieldEntity[] result) {
        Result = result;
    }

    public String getCreditCard() {
        return CreditCard;
    }

    public void setCreditCard(String creditCard) {
        CreditCard = creditCard;
    }

    public String getRegMobileNo() {
        return RegMobileNo;
    }

    public void setRegMobileNo(String regMobileNo) {
        RegMobileNo = regMobileNo;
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

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }
}
