/*
 * Serializable type with no fields, used as the element type of BusSearchEntity's FareDetails.
 */
package com.norsario.dtgramin.entity.Bus;

import java.io.Serializable;

public class BusFairDetailEntity implements Serializable {
}
