/*
 * Holds a two-field result, Success and ApiMessage, both kept as plain strings with getters and
 * setters and no checks or conversion.
 */
package com.norsario.dtgramin.entity.billpayment;

import java.io.Serializable;

public class BillPaymentFinalEntity implements Serializable {
    private String Success;
    private String ApiMessage;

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
}
