/*
 * Hotel endpoints built on BaseServices.get. The destination and booked-detail requests each have
 * their own reply entity. Cancel parses into the shared ServiceResponseEntity and its overload.
 */
package com.norsario.dtgramin.data;

import android.content.Context;

import com.norsario.dtgramin.entity.Hotel.HotelBookDetailEntity;
import com.norsario.dtgramin.entity.Hotel.HotelDestinationEntity;
import com.norsario.dtgramin.entity.ServiceResponseEntity;

public class HotelServices extends BaseServices {

    public HotelServices(Context context) {
        super(context);
    }

    public void HotelDestinationService(String url) {
        get(url, HotelDestinationEntity.class, this::onSuccess);
    }

    public void HotelBookedDetailService(String url) {
        get(url, HotelBookDetailEntity.class, this::onSuccess);
    }

    public void HotelCancelService(String url) {
        get(url, ServiceResponseEntity.class, this::onSuccess);
    }

    public void onSuccess(HotelDestinationEntity obj) {
    }

    public void onSuccess(HotelBookDetailEntity obj) {
    }

    public void onSuccess(ServiceResponseEntity obj) {
    }
}
