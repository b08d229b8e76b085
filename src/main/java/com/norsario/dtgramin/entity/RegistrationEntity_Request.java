/*
 * Adds a write-only Title field and a setter for the inherited Active flag.
 */
package com.norsario.dtgramin.entity;

public class RegistrationEntity_Request extends LoginEntity_Response {

    String Title;

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setActive(boolean active) {
        this.Active = active;
    }
}
