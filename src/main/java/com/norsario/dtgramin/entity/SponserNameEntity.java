/*
 * Has the same shape as ResponseEntity, with a boolean Status that defaults to false and a text
 * ResponseValue, but the two are unrelated types, so one cannot be assigned to the other.
 */
package com.norsario.dtgramin.entity;

public class SponserNameEntity {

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
