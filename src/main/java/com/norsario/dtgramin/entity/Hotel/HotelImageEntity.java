/*
 * Wraps one image path string, readable only through its getter.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelImageEntity implements Serializable {

    String imagepath;

    public String getImagepath() {
        return imagepath;
    }
}
