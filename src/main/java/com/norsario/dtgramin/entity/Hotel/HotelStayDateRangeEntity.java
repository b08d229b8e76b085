/*
 * Declares a serializable type with no fields or methods of its own.
 */
package com.norsario.dtgramin.entity.Hotel;

import java.io.Serializable;

public class HotelStayDateRangeEntity implements Serializable {
}
