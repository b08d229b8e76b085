/*
 * App-wide constant values: adapter view types, bill-service codes, intent extra keys, member and
 * flight codes, passenger types and a request code, plus two mutable static strings.
 */
package com.norsario.dtgramin.constant;

/**
 * Constants for all the constants that you need for all over the app.
 */
public class Constants {
    /**
     * View types for adapters.
     */
    public static final int TYPE_HEADER = 0;
    /**
     * HotelSearchResultAdapter returns TYPE_ITEM for hotel rows and TYPE_LOADING for null entries,
     * so these values must stay distinct.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_LOADING = 3;

    /**
     * Bill service codes are strings, and their values do not follow declaration order: gas is "2"
     * and insurance is "3".
     */
    public static final String ELECTRICITY = "1";
    public static final String INSURANCE = "3";
    public static final String GAS = "2";
    public static final String CREDITCARD = "4";

    public static final String EXTRA_FROM_SCREEN =
            "extra_from_screen";

    public static final String EXTRA_WEB_URL =
            "extra_web_url";

    public static final String EXTRA_FROM_LOGIN =
            "extra_from_login";

    public static final String WEB_URL =
            "web_url";
    public static final String WEB_PAYMENT_GATEWAY = "PAYMENTGATEWAY";


    public static final String FROM_DASHBOARD =
            "extra_from_dashboard";

  /**
   * All three recharge tab keys hold the same string, so they compare equal and cannot be told
   * apart as values.
   */
  public static final String FROM_RECHARGE_TAB1 =
            "extra_from_recharge_tab";

    public static final String FROM_RECHARGE_TAB2 =
            "extra_from_recharge_tab";

    public static final String FROM_RECHARGE_TAB3 =
            "extra_from_recharge_tab";

    public static final String FROM_DATACARD_TAB =
            "extra_from_datacard_tab";

    public static final String FROM_BILL_ELECT =
            "extra_from_bill_elec";

    public static final String FROM_BILL_INSURANCE =
            "extra_from_bill_insurance";

    public static final String FROM_BILL_GAS =
            "extra_from_bill_gas";

    public static final String FROM_BILL_CREDIT_CARD =
            "extra_from_bill_creditcard";

    public static final String FROM_DTH_TAB =
            "extra_from_dth_tab";

    // Member Types
    public static final String MEMBER_TD = "";
    public static final String dth = "D";
    public static final String postpaid = "T";
    public static final String prepaid = "M";

    //Flight
    public static final String FLIGHT_RETURN = "ROUND";
    public static final String FLIGHT_SPECIAL_RETURN = "ROUND";
    public static final String FLIGHT_ONEWAY = "ONE";

    public static final String ADULT = "Adult";
    public static final String CHILD = "Child";
    public static final String INFANT = "Infant";
    public static final String A = "A";
    public static final String C = "C";
    public static final String I = "I";

    public static final int PICK_CONTACT = 1;

    /**
     * Not final, so these two static strings can be reassigned at run time, and every caller sees
     * the same value.
     */
    public static String Uri = "";
    public static String imgpath = "";


}
