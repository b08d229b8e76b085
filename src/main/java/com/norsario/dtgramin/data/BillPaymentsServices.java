/*
 * Bill-payment endpoints built on BaseServices.get. Each of the eight request methods names one
 * response entity class, and each class has its own onSuccess overload. A subclass that issues
 * several of these calls can therefore tell the replies apart by overload: the service list, the
 * field definitions for electricity, insurance, gas and credit card, and the electricity district,
 * ERO and division lists. Failures reach the inherited onError and onFailure hooks.
 */
package com.norsario.dtgramin.data;

import android.content.Context;

import com.norsario.dtgramin.entity.billpayment.CreditCardFieldEntity;
import com.norsario.dtgramin.entity.billpayment.DistrictListElectricityEntity;
import com.norsario.dtgramin.entity.billpayment.DivisionElectricityEntity;
import com.norsario.dtgramin.entity.billpayment.EROListElectricityEntity;
import com.norsario.dtgramin.entity.billpayment.ElectricityFieldEntity;
import com.norsario.dtgramin.entity.billpayment.GasFieldEntity;
import com.norsario.dtgramin.entity.billpayment.InsuranceFieldEntity;
import com.norsario.dtgramin.entity.billpayment.ServiceEntity;

public class BillPaymentsServices extends BaseServices {

    public BillPaymentsServices(Context context) {
        super(context);
    }

    public void billPaymentService(String url) {
        get(url, ServiceEntity.class, this::onSuccess);
    }

    /**
     * These four field requests feed four separate field entity types, so one subclass may
     * override all four overloads without ambiguity.
     */
    public void billElectricityEnableFileldService(String url) {
        get(url, ElectricityFieldEntity.class, this::onSuccess);
    }

    public void billInsuranceEnableFileldService(String url) {
        get(url, InsuranceFieldEntity.class, this::onSuccess);
    }

    public void billGasEnableFileldService(String url) {
        get(url, GasFieldEntity.class, this::onSuccess);
    }

    public void billCreditCardEnableFileldService(String url) {
        get(url, CreditCardFieldEntity.class, this::onSuccess);
    }

    /**
     * The district, ERO and division lists follow the same pattern, each parsed into its own
     * entity class.
     */
    public void billElectricityDistrictList(String url) {
        get(url, DistrictListElectricityEntity.class, this::onSuccess);
    }

    public void billElectricityEROList(String url) {
        get(url, EROListElectricityEntity.class, this::onSuccess);
    }

    public void billElectricityDivisionList(String url) {
        get(url, DivisionElectricityEntity.class, this::onSuccess);
    }

    public void onSuccess(ServiceEntity obj) {
    }

    public void onSuccess(ElectricityFieldEntity obj) {
    }

    public void onSuccess(InsuranceFieldEntity obj) {
    }

    public void onSuccess(GasFieldEntity obj) {
    }

    public void onSuccess(CreditCardFieldEntity obj) {
    }

    public void onSuccess(DistrictListElectricityEntity obj) {
    }

    public void onSuccess(EROListElectricityEntity obj) {
    }

    public void onSuccess(DivisionElectricityEntity obj) {
    }
}
