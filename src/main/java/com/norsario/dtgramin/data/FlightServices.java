/*
 * Flight endpoints built on BaseServices.get. The search, commission and detail requests each
 * parse into a distinct entity and arrive in their own onSuccess overload.
 */
package com.norsario.dtgramin.data;

import android.content.Context;

import com.norsario.dtgramin.entity.Flight.FlightComissionEntity;
import com.norsario.dtgramin.entity.Flight.FlightDetailEntity;
import com.norsario.dtgramin.entity.Flight.FlightEntity;

public class FlightServices extends BaseServices {

    public FlightServices(Context context) {
        super(context);
    }

    public void FlightService(String url) {
        get(url, FlightEntity.class, this::onSuccess);
    }

    public void FlightComissionService(String url) {
        get(url, FlightComissionEntity.class, this::onSuccess);
    }

    public void FlightDetailService(String url) {
        get(url, FlightDetailEntity.class, this::onSuccess);
    }

    public void onSuccess(FlightEntity obj) {
    }

    public void onSuccess(FlightComissionEntity obj) {
    }

    public void onSuccess(FlightDetailEntity obj) {
    }
}
