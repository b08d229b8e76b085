/*
 * Groups hotel fields such as city, country and chain; the fields are package-private with no
 * accessors, so only same-package code can reach them.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelRoomEntity implements Serializable {

    HotelBookingInfoEntity bookinginfo;
    String city;
    HotelContactInfoEntity contactinfo;
    String country;
    String facilities;
    String hotelchain;
    String hoteldesc;
    String hotelname;
    HotelImagesEntity images;
    String noofrooms;
    HotelServicesEntity services;
    String starrating;

}
