/*
 * Holds only a text Success value and an ApiMessage, with no Result array; because Success is a
 * String, checks compare text rather than a boolean. It is Serializable with no declared
 * serialVersionUID.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class ServiceResponseEntity implements Serializable {

    String Success;
    String ApiMessage;

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        this.Success = success;
    }

    public void setApiMessage(String apiMessage) {
        this.ApiMessage = apiMessage;
    }

    public String getApiMessage() {
        return ApiMessage;
    }
}
