/*
 * Serializable bank branch record. Id and BranchName have a getter and setter, BankId and Active
 * can only be set, and IFSCCode can only be read.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class BranchEntity implements Serializable {

    String Id, BranchName, BankId, IFSCCode;
    boolean Active;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        this.BranchName = branchName;
    }

    public void setBankId(String bankId) {
        this.BankId = bankId;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public void setActive(boolean active) {
        this.Active = active;
    }
}
