/*
 * Top-level holder of a hotel availability response. It groups the client details, the request
 * segment and the search result hotels into one Serializable object, each set and read through a
 * plain getter and setter.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class ArzHotelAvailResponseEntity implements Serializable {

    HotelClientInfoEntity clientInfo;
    HotelRequestSegmentEntity requestSegment;
    /**
     * Null until setSearchresult is called; the found hotels sit inside it as an array.
     */
    HotelSearchReultEntity searchresult;

    public HotelClientInfoEntity getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(HotelClientInfoEntity clientInfo) {
        this.clientInfo = clientInfo;
    }

    public HotelRequestSegmentEntity getRequestSegment() {
        return requestSegment;
    }

    public void setRequestSegment(HotelRequestSegmentEntity requestSegment) {
        this.requestSegment = requestSegment;
    }

    public HotelSearchReultEntity getSearchresult() {
        return searchresult;
    }

    public void setSearchresult(HotelSearchReultEntity searchresult) {
        this.searchresult = searchresult;
    }
}
