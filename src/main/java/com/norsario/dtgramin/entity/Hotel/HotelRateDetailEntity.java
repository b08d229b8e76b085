/*
 * Holds one hotel's rate array; getRate returns the stored array itself, not a copy.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelRateDetailEntity implements Serializable {

    HotelRateEntity rate[];

    public HotelRateEntity[] getRate() {
        return rate;
    }

    public void setRate(HotelRateEntity[] rate) {
        this.rate = rate;
    }
}
