/*
 * Bus endpoints built on BaseServices.get, with search, detail and ticket replies each arriving in
 * their own onSuccess overload. Ticket cancel and fund transfer both parse ServiceResponseEntity
 * into the same overload. A subclass issuing both must track which call it made.
 */
package com.norsario.dtgramin.data;

import android.content.Context;

import com.norsario.dtgramin.entity.Bus.BusDetailEntity;
import com.norsario.dtgramin.entity.Bus.BusEntity;
import com.norsario.dtgramin.entity.Bus.BusTicketEntity;
import com.norsario.dtgramin.entity.ServiceResponseEntity;

public class BusServices extends BaseServices {

    public BusServices(Context context) {
        super(context);
    }

    public void BusService(String url) {
        get(url, BusEntity.class, this::onSuccess);
    }

    public void BusDetailService(String url) {
        get(url, BusDetailEntity.class, this::onSuccess);
    }

    public void BusTicketService(String url) {
        get(url, BusTicketEntity.class, this::onSuccess);
    }

    public void BusTicketCancelService(String url) {
        get(url, ServiceResponseEntity.class, this::onSuccess);
    }

    public void FundTransferService(String url) {
        get(url, ServiceResponseEntity.class, this::onSuccess);
    }

    public void onSuccess(BusEntity obj) {
    }

    public void onSuccess(BusDetailEntity obj) {
    }

    public void onSuccess(BusTicketEntity obj) {
    }

    public void onSuccess(ServiceResponseEntity obj) {
    }
}
