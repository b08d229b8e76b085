/*
 * Holds the nonchargeable fare figures TCharge, TMarkup and TSdiscount as unparsed strings,
 * reached through FlightResultFareDetails.
 */
package com.norsario.dtgramin.entity.Flight;

public class FlightResultNonchargeableFares {
    String TCharge;

    public String getTCharge() {
        return TCharge;
    }

    public void setTCharge(String TCharge) {
        this.TCharge = TCharge;
    }

    String TMarkup;

    public String getTMarkup() {
        return TMarkup;
    }

    public void setTMarkup(String TMarkup) {
        this.TMarkup = TMarkup;
    }

    /**
     * Note the lowercase d in TSdiscount, unlike TDiscount in the chargeable fares; the accessor
     * names follow it.
     */
    String TSdiscount;

    public String getTSdiscount() {
        return TSdiscount;
    }

    public void setTSdiscount(String TSdiscount) {
        this.TSdiscount = TSdiscount;
    }

}
