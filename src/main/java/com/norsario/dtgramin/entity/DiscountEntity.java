/*
 * Holds an outer object whose Success and ApiMessage sit beside a Result array of further
 * DiscountEntity instances; each element carries Rno, Code, CompanyName and the other text values
 * with plain accessors. It does not implement Serializable, so passing it to Java object
 * serialization throws NotSerializableException.
 */
package com.norsario.dtgramin.entity;

public class DiscountEntity {

    String Success;
    String ApiMessage;
    DiscountEntity[]Result;
    String Rno;
    String Code;
    String CompanyName;
    /**
     * Margin, MaxComission and Surcharge are Strings, so any arithmetic on them needs a conversion
     * that can fail on empty or non-numeric text.
     */
    String Margin;
    String MaxComission;
    String Surcharge;

    public void setSurcharge(String surcharge) {
        this.Surcharge = surcharge;
    }

    public String getSurcharge() {
        return Surcharge;
    }

    public void setRno(String rno) {
        this.Rno = rno;
    }

    public String getRno() {
        return Rno;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getCode() {
        return Code;
    }

    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setMargin(String margin) {
        this.Margin = margin;
    }

    public String getMargin() {
        return Margin;
    }

    public void setMaxComission(String maxComission) {
        this.MaxComission = maxComission;
    }

    public String getMaxComission() {
        return MaxComission;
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

    public void setResult(DiscountEntity[] result) {
        this.Result = result;
    }

    /**
     * Returns the stored array, not a copy; it is null until setResult is called, which is a
     * different state from an empty array.
     */
    public DiscountEntity[] getResult() {
        return Result;
    }
}
