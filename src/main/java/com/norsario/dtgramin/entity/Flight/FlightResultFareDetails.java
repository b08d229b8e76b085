/*
 * Pairs the nonchargeable and chargeable fare parts of a flight result, each held as its own
 * object.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightResultFareDetails implements Serializable {
    /**
     * Null until set, so callers reading fare values should check both parts before use.
     */
    FlightResultNonchargeableFares NonchargeableFares;

    public FlightResultNonchargeableFares getNonchargeableFares() {
        return NonchargeableFares;
    }

    public void setNonchargeableFares(FlightResultNonchargeableFares nonchargeableFares) {
        NonchargeableFares = nonchargeableFares;
    }

    FlightResultChargeableFares ChargeableFares;

    public FlightResultChargeableFares getChargeableFares() {
        return ChargeableFares;
    }

    public void setChargeableFares(FlightResultChargeableFares chargeableFares) {
        ChargeableFares = chargeableFares;
    }
}
