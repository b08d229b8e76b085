/*
 * Holds the chargeable fare figures ActualBaseFare, SCharge, STax, Tax, TDiscount and
 * TPartnerCommission as strings; it is reached through FlightResultFareDetails.
 */
package com.norsario.dtgramin.entity.Flight;

public class FlightResultChargeableFares {
    String ActualBaseFare;

    public String getActualBaseFare() {
        return ActualBaseFare;
    }

    public void setActualBaseFare(String actualBaseFare) {
        ActualBaseFare = actualBaseFare;
    }

    String SCharge;

    public String getSCharge() {
        return SCharge;
    }

    /**
     * The parameter shares the field's name, so this. is needed; without it the assignment would
     * set the parameter to itself and leave the field null.
     */
    public void setSCharge(String SCharge) {
        this.SCharge = SCharge;
    }

    String STax;

    public String getSTax() {
        return STax;
    }

    public void setSTax(String STax) {
        this.STax = STax;
    }

    String Tax;
    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    String TDiscount;

    public String getTDiscount() {
        return TDiscount;
    }

    public void setTDiscount(String TDiscount) {
        this.TDiscount = TDiscount;
    }

    String TPartnerCommission;

    public String getTPartnerCommission() {
        return TPartnerCommission;
    }

    public void setTPartnerCommission(String TPartnerCommission) {
        this.TPartnerCommission = TPartnerCommission;
    }
}
