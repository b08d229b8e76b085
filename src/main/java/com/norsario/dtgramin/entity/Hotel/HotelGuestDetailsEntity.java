/*
 * Carries an adults string and an array of ChildModel entries, each holding only an age string.
 * The outer fields have setters but no getters.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelGuestDetailsEntity implements Serializable {

    String adults;
    ChildModel[] child;

    public void setAdults(String adults) {
        this.adults = adults;
    }

    public void setChild(ChildModel[] child) {
        this.child = child;
    }

    public static class ChildModel implements Serializable {

        String age;
    }
}
