/*
 * Pairs a boolean Status with a text ResponseValue; a boolean field defaults to false, so a new
 * instance reports false until setStatus(true) is called. It is not Serializable.
 */
package com.norsario.dtgramin.entity;

public class ResponseEntity {

    boolean Status;
    String ResponseValue;

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        this.Status = status;
    }

    public String getResponseValue() {
        return ResponseValue;
    }

    public void setResponseValue(String responseValue) {
        this.ResponseValue = responseValue;
    }
}
