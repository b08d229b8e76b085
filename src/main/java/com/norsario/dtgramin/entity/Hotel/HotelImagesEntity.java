/*
 * Wraps one image object; it holds a single image reference, not a collection.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelImagesEntity implements Serializable {

    HotelImageEntity image;

    public HotelImageEntity getImage() {
        return image;
    }

    public void setImage(HotelImageEntity image) {
        this.image = image;
    }
}
