/*
 * Recharge endpoints built on BaseServices.get. Operators have their own reply type. Recharge, add
 * money and privilege fund all parse ServiceResponseEntity into the same onSuccess overload.
 */
package com.norsario.dtgramin.data;

import android.content.Context;

import com.norsario.dtgramin.entity.OperatorEntity;
import com.norsario.dtgramin.entity.ServiceResponseEntity;

public class RechargeServices extends BaseServices {

    public RechargeServices(Context context) {
        super(context);
    }

    public void OperatorService(String url) {
        get(url, OperatorEntity.class, this::onSuccess);
    }

    public void RechargeService(String url) {
        get(url, ServiceResponseEntity.class, this::onSuccess);
    }

    public void AddMoneyService(String url) {
        get(url, ServiceResponseEntity.class, this::onSuccess);
    }

    public void AddPrivilegeFundService(String url) {
        get(url, ServiceResponseEntity.class, this::onSuccess);
    }

    public void onSuccess(OperatorEntity obj) {
    }

    public void onSuccess(ServiceResponseEntity obj) {
    }
}
