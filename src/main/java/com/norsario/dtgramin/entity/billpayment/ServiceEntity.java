/*
 * Models a service list reply: Success and ApiMessage strings plus a Result array of this class.
 * Each element holds an Id and a Service name, and both can also be set.
 */
package com.norsario.dtgramin.entity.billpayment;

import java.io.Serializable;

public class ServiceEntity implements Serializable {

    String Success, ApiMessage;
    /**
     * Result is null unless it is assigned.
     */
    ServiceEntity[] Result;
    String Id, Service;

    public String getSuccess() {
        return Success;
    }

    public String getApiMessage() {
        return ApiMessage;
    }

    public ServiceEntity[] getResult() {
        return Result;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        this.Service = service;
    }
}
