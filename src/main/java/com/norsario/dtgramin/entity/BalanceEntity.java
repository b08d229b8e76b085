/*
 * Holds four String fields behind plain getters and setters; it implements Serializable but
 * declares no serialVersionUID, so the JVM derives the id from the class shape, and changing the
 * fields breaks reading older serialized copies.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class BalanceEntity implements Serializable {

    String Travelbalance;
    String Success,ApiMessage,Balance;

    public String getTravelbalance() {
        return Travelbalance;
    }

    public void setTravelbalance(String travelbalance) {
        // No this. is needed here because Java names are case-sensitive, so the lowercase
        // parameter does not hide the capitalised field.
        Travelbalance = travelbalance;
    }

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

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }
}
