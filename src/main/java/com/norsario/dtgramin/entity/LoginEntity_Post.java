/*
 * Holds a login request's username and password. Both fields can be set, but neither has a getter
 * here.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class LoginEntity_Post implements Serializable {

    String Username, Password;

    public void setUsername(String username) {
        this.Username = username;
    }

    public void setPassword(String password) {
        this.Password = password;
    }
}
