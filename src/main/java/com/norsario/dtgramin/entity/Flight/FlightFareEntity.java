/*
 * Groups one fare's figures, BaseFare, ShowFare, Commission, Margin and MainAmtDeduction, as
 * unparsed strings, with no status fields or Result array, unlike the response-style entities
 * beside it.
 */
package com.norsario.dtgramin.entity.Flight;

import java.io.Serializable;

public class FlightFareEntity implements Serializable {
    /**
     * No relation between these values is computed or checked here; any total or difference must
     * be worked out by callers after parsing each string.
     */
    String BaseFare;

    public String getBaseFare() {
        return BaseFare;
    }

    public void setBaseFare(String baseFare) {
        BaseFare = baseFare;
    }

    String ShowFare;

    public String getShowFare() {
        return ShowFare;
    }

    public void setShowFare(String showFare) {
        ShowFare = showFare;
    }

    String Commission;

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    String Margin;

    public String getMargin() {
        return Margin;
    }

    public void setMargin(String margin) {
        Margin = margin;
    }

    String MainAmtDeduction;

    public String getMainAmtDeduction() {
        return MainAmtDeduction;
    }

    public void setMainAmtDeduction(String mainAmtDeduction) {
        MainAmtDeduction = mainAmtDeduction;
    }

}
