/*
 * Serializable id and value pair with an Active flag. The flag can be set but has no getter.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class AddressMasterEntity implements Serializable {

    String Id, Value;
    boolean Active;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }

    public void setActive(boolean active) {
        this.Active = active;
    }
}
