/*
 * Account endpoints built on BaseServices.get. Each request method pairs a URL with the entity
 * class Gson parses and routes the result to the onSuccess overload for that class. Callers
 * subclass anonymously, override the overload for the type they request and call one request
 * method. Member info and member list share ResponseEntity, while change and forgot password share
 * ServiceResponseEntity, so each pair lands in the same overload.
 */
package com.norsario.dtgramin.data;

import android.content.Context;

import com.norsario.dtgramin.entity.BalanceEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.ResponseEntity;
import com.norsario.dtgramin.entity.ServiceResponseEntity;
import com.norsario.dtgramin.entity.SponserNameEntity;

public class AccountServices extends BaseServices {

    public AccountServices(Context context) {
        super(context);
    }

    /**
     * this::onSuccess resolves at compile time to the overload whose parameter matches the Class
     * argument. A request for a new entity type therefore needs a new overload too.
     */
    public void loginService(String url) {
        get(url, LoginEntity_Travel.class, this::onSuccess);
    }

    public void SponserNameService(String url) {
        get(url, SponserNameEntity.class, this::onSuccess);
    }

    public void MemberInfoService(String url) {
        get(url, ResponseEntity.class, this::onSuccess);
    }

    public void MemberListService(String url) {
        get(url, ResponseEntity.class, this::onSuccess);
    }

    public void changePasswordService(String url) {
        get(url, ServiceResponseEntity.class, this::onSuccess);
    }

    public void forgotPasswordService(String url) {
        get(url, ServiceResponseEntity.class, this::onSuccess);
    }

    public void balanceService(String url) {
        get(url, BalanceEntity.class, this::onSuccess);
    }

    public void onSuccess(LoginEntity_Travel obj) {
    }

    public void onSuccess(SponserNameEntity obj) {
    }

    public void onSuccess(ResponseEntity obj) {
    }

    public void onSuccess(ServiceResponseEntity obj) {
    }

    public void onSuccess(BalanceEntity obj) {
    }
}
