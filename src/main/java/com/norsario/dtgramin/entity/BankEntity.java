/*
 * Serializable bank record holding an Id and a BankName, each with a getter and setter.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class BankEntity implements Serializable {

    String Id, BankName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }
}
