/*
 * Keeps the logged-in user's profile, an OTP and a logged-in flag in the private "loginPrefs"
 * SharedPreferences file under the key constants below. getLoggedinUser reads ten profile keys
 * back into a LoginEntity_Travel. setLoggedinUser writes the same ten keys, or removes them when
 * given null. Every write goes through an editor that is committed synchronously, so a read right
 * after a set sees the new value, and absent keys read back as empty strings rather than null.
 */
package com.norsario.dtgramin.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsario.dtgramin.entity.LoginEntity_Travel;

public class LoginPrefrencesKeys {

    /**
     * Opened in the constructor; every instance opens the same file by name, so all instances see
     * one set of values.
     */
    SharedPreferences loginPreferences;

    /**
     * Key names inside the preferences file; getters and setters look values up by these strings.
     */
    public static String UserID="userid";
    public static String Password="password";
    public static String Name="name";
    public static String MobileNo="mobileno";
    public static String EmailId="emailid";
    public static String RegDate="regdate";
    public static String DiscountValue="discountvalue";
    public static String TravelBalance="travelbalance";
    public static String CmpUserName="cmpusername";
    public static String CashboxBalance="cashboxbalance";
    public static String OTP="otp";
    public static String LoggedAlready="loggedalready";

    public LoginPrefrencesKeys(Context mContext){

        loginPreferences = mContext.getSharedPreferences(
                "loginPrefs", Context.MODE_PRIVATE);

    }
    /**
     * Each read falls back to "", so after a log-out or on a fresh install every field is an empty
     * string. The OTP and the logged-in flag are not part of the entity.
     */
    public LoginEntity_Travel getLoggedinUser() {
        LoginEntity_Travel entity = new LoginEntity_Travel();
        entity.setUserID(getString(UserID));
        entity.setPassword(getString(Password));
        entity.setName(getString(Name));
        entity.setMobileNo(getString(MobileNo));
        entity.setEmailId(getString(EmailId));
        entity.setRegDate(getString(RegDate));
        entity.setDiscountValue(getString(DiscountValue));
        entity.setTravelBalance(getString(TravelBalance));
        entity.setCmpUserName(getString(CmpUserName));
        entity.setCashboxBalance(getString(CashboxBalance));
        return entity;
    }

    /**
     * A null entity means log-out: the ten profile keys are removed in one commit, leaving the OTP
     * and the logged-in flag in place. Otherwise each field gets its own commit through setString,
     * and a null getter result removes that key, just as putString(key, null) does.
     */
    public void setLoggedinUser(LoginEntity_Travel entity) {
        if (entity == null) {
            SharedPreferences.Editor editor = loginPreferences.edit();
            for (String key : new String[]{UserID, Password, Name, MobileNo, EmailId, RegDate,
                    DiscountValue, TravelBalance, CmpUserName, CashboxBalance}) {
                editor.remove(key);
            }
            editor.commit();
            return;
        }
        setString(UserID,entity.getUserID());
        setString(Password,entity.getPassword());
        setString(Name,entity.getName());
        setString(MobileNo,entity.getMobileNo());
        setString(EmailId,entity.getEmailId());
        setString(RegDate,entity.getRegDate());
        setString(DiscountValue,entity.getDiscountValue());
        setString(TravelBalance,entity.getTravelBalance());
        setString(CmpUserName,entity.getCmpUserName());
        setString(CashboxBalance,entity.getCashboxBalance());
    }

    public void setOTP(String otp) {
        setString(OTP, otp);
    }

    public String getOTP() {
        return getString(OTP);
    }

    public void setLoggedAlredy(boolean val) {
        SharedPreferences.Editor editor = loginPreferences.edit();
        editor.putBoolean(LoggedAlready, val);
        editor.commit();
    }

    /**
     * The "" default is what callers test for "not logged in", as isLoggedIn_travel does with the
     * user id.
     */
    public String getString(String key) {
        String val = loginPreferences.getString(key, "");
        return val;
    }

    /**
     * commit() writes to storage before returning, so the value survives even if the process ends
     * right after.
     */
    public void setString(String key, String val) {
        SharedPreferences.Editor editor = loginPreferences.edit();
        editor.putString(key, val);
        editor.commit();
    }
}
