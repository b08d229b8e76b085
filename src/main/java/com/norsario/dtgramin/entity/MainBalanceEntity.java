/*
 * Holds eleven String fields with underscore-prefixed names and matching get_/set_ accessors:
 * status and error text alongside user id, credentials, key, token, database and user names, and
 * two balances. There is no nested Result, so the object is flat. It is Serializable with no
 * declared serialVersionUID, so the stream id follows the class shape.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class MainBalanceEntity implements Serializable {

    /**
     * One declaration creates all eleven fields, each null until set; they are package-private, so
     * any class in this package can read or write them without the accessors.
     */
    String _Status,_ErrMsg,_UserID,_SmartCardNoString,_Password,_ApiKey,_Token,_dbname,_user,_UsrBalance,_UtilityBalance;

    public String get_Status() {
        return _Status;
    }

    public void set_Status(String _Status) {
        // this. is required because the parameter has exactly the field's name; without it the
        // parameter would be assigned to itself and the field would keep its old value.
        this._Status = _Status;
    }

    public String get_ErrMsg() {
        return _ErrMsg;
    }

    public void set_ErrMsg(String _ErrMsg) {
        this._ErrMsg = _ErrMsg;
    }

    public String get_UserID() {
        return _UserID;
    }

    public void set_UserID(String _UserID) {
        this._UserID = _UserID;
    }

    public String get_SmartCardNoString() {
        return _SmartCardNoString;
    }

    public void set_SmartCardNoString(String _SmartCardNoString) {
        this._SmartCardNoString = _SmartCardNoString;
    }

    public String get_Password() {
        return _Password;
    }

    public void set_Password(String _Password) {
        // The password is stored and returned as plain text; the field is not transient, so it is
        // written out whenever the object is serialized.
        this._Password = _Password;
    }

    public String get_ApiKey() {
        return _ApiKey;
    }

    public void set_ApiKey(String _ApiKey) {
        this._ApiKey = _ApiKey;
    }

    public String get_Token() {
        return _Token;
    }

    public void set_Token(String _Token) {
        this._Token = _Token;
    }

    public String get_dbname() {
        return _dbname;
    }

    public void set_dbname(String _dbname) {
        this._dbname = _dbname;
    }

    public String get_user() {
        return _user;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    public String get_UsrBalance() {
        return _UsrBalance;
    }

    public void set_UsrBalance(String _UsrBalance) {
        this._UsrBalance = _UsrBalance;
    }

    public String get_UtilityBalance() {
        return _UtilityBalance;
    }

    public void set_UtilityBalance(String _UtilityBalance) {
        this._UtilityBalance = _UtilityBalance;
    }
}
