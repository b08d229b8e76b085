/*
 * Models a district list reply: Success and ApiMessage strings plus a Result array of this class.
 * Each element carries an Id and a DistrictName, and both can also be set directly.
 */
package com.norsario.dtgramin.entity.billpayment;

import java.io.Serializable;

public class DistrictListElectricityEntity implements Serializable {

    String Success, ApiMessage;
    DistrictListElectricityEntity[] Result;
    String Id, DistrictName;

    public String getSuccess() {
        return Success;
    }

    public String getApiMessage() {
        return ApiMessage;
    }

    public DistrictListElectricityEntity[] getResult() {
        return Result;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        this.DistrictName = districtName;
    }
}
