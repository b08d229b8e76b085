/*
 * Holds one partner identifier string for the client side of a hotel response.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelClientInfoEntity implements Serializable {

    String partnerID;

    public String getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(String partnerID) {
        this.partnerID = partnerID;
    }
}
