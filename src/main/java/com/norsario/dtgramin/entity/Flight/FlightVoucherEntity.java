/*
 * Holds a flight voucher: airline, flight number, origin and destination, departure and arrival
 * times, cabin, fare basis code, passenger count, confirmation id and PNR number, all as strings,
 * plus an EticketDTOModel holding e-ticket entries. Both nested classes are non-static, so each
 * EticketModel belongs to an EticketDTOModel, which in turn belongs to a voucher. None of them can
 * be created without its outer instance.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightVoucherEntity implements Serializable {
    String airline;
    String arrivaltime;
    String cabin;
    String confirmationid;
    String depttime;
    String destin;

    /**
     * Returns the stored reference, or null until setEticketdto is called; an EticketDTOModel
     * built from another voucher can still be set here, and it keeps pointing at that other
     * voucher.
     */
    public EticketDTOModel getEticketdto() {
        return eticketdto;
    }

    public void setEticketdto(EticketDTOModel eticketdto) {
        this.eticketdto = eticketdto;
    }

    /**
     * EticketDTOModel is a non-static inner class. Creating one needs an enclosing
     * FlightVoucherEntity, for example voucher.new EticketDTOModel(). It is Serializable, so this
     * field is written along with the voucher by standard serialization.
     */
    EticketDTOModel eticketdto;
    String farebasiscode;
    String flightno;
    /**
     * The passenger count is a String and is not tied to the length of the e-ticket array, so the
     * two can differ unless callers keep them in step.
     */
    String noofpassengers;
    String origin;
    String pnrnumber;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getArrivaltime() {
        return arrivaltime;
    }

    public void setArrivaltime(String arrivaltime) {
        this.arrivaltime = arrivaltime;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getConfirmationid() {
        return confirmationid;
    }

    public void setConfirmationid(String confirmationid) {
        this.confirmationid = confirmationid;
    }

    public String getDepttime() {
        return depttime;
    }

    public void setDepttime(String depttime) {
        this.depttime = depttime;
    }

    public String getDestin() {
        return destin;
    }

    public void setDestin(String destin) {
        this.destin = destin;
    }

    public String getFarebasiscode() {
        return farebasiscode;
    }

    public void setFarebasiscode(String farebasiscode) {
        this.farebasiscode = farebasiscode;
    }

    public String getFlightno() {
        return flightno;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public String getNoofpassengers() {
        return noofpassengers;
    }

    public void setNoofpassengers(String noofpassengers) {
        this.noofpassengers = noofpassengers;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPnrnumber() {
        return pnrnumber;
    }

    public void setPnrnumber(String pnrnumber) {
        this.pnrnumber = pnrnumber;
    }

    /**
     * Inner, not static, so it holds a hidden reference to its voucher; writing it out with
     * standard serialization also writes that voucher.
     */
    public class EticketDTOModel implements Serializable {
        /**
         * Null until setEticket runs, and an empty array is also accepted, so callers that iterate
         * over it should handle both cases.
         */
        EticketModel[] Eticket;

        public EticketModel[] getEticket() {
            return Eticket;
        }

        public void setEticket(EticketModel[] eticket) {
            Eticket = eticket;
        }

        /**
         * Also non-static, so creating one needs an EticketDTOModel, for example dto.new
         * EticketModel(); serializing a lone EticketModel carries its EticketDTOModel and that
         * object's voucher along with it.
         */
        public class EticketModel implements Serializable {
            String eticketno;
            String flightuid;

            public String getEticketno() {
                return eticketno;
            }

            public void setEticketno(String eticketno) {
                this.eticketno = eticketno;
            }

            public String getFlightuid() {
                return flightuid;
            }

            public void setFlightuid(String flightuid) {
                this.flightuid = flightuid;
            }

            public String getGivenName() {
                return givenName;
            }

            public void setGivenName(String givenName) {
                this.givenName = givenName;
            }

            public String getNameReference() {
                return nameReference;
            }

            public void setNameReference(String nameReference) {
                this.nameReference = nameReference;
            }

            public String getPassuid() {
                return passuid;
            }

            public void setPassuid(String passuid) {
                this.passuid = passuid;
            }

            public String getSurName() {
                return surName;
            }

            public void setSurName(String surName) {
                this.surName = surName;
            }

            /**
             * The given name and surname are kept separately, with nameReference and passuid
             * alongside; nothing here joins or checks them.
             */
            String givenName;
            String nameReference;
            String passuid;
            String surName;

        }
    }
}
