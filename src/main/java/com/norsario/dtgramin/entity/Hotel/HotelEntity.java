/*
 * Pairs one hotel's descriptive detail with its rate detail and a promotion string, forming one
 * element of the search result's hotel array.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelEntity implements Serializable {

    HotelDetailEntity hoteldetail;
    /**
     * Free text stored as given; null when no promotion was set.
     */
    String promotion;
    HotelRateDetailEntity ratedetail;

    public HotelDetailEntity getHoteldetail() {
        return hoteldetail;
    }

    public void setHoteldetail(HotelDetailEntity hoteldetail) {
        this.hoteldetail = hoteldetail;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public HotelRateDetailEntity getRatedetail() {
        return ratedetail;
    }

    public void setRatedetail(HotelRateDetailEntity ratedetail) {
        this.ratedetail = ratedetail;
    }
}
