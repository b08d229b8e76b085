/*
 * Holds account details, balances, a discount value and a key, together with Success, ApiMessage
 * and Empty, all as Strings. Result is a single nested instance of the same class rather than an
 * array, so the outer object and the one returned by getResult() expose identical fields.
 * Accessors only store and return values.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class LoginEntity_Travel implements Serializable {
	/**
	 * A fixed id keeps the serialization stream id at 1 when fields change, so older serialized
	 * copies still load; fields added since then read as null and fields that were removed are
	 * skipped.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Five fields share one declaration; like every field here they are package-private and start
	 * as null.
	 */
	String TravelBalance,Success,ApiMessage,Empty,ApiKey;
	/**
	 * Holds one nested object, not an array, and is null until setResult is called, so chained
	 * getResult() calls reach only as deep as instances were linked.
	 */
	LoginEntity_Travel Result;
	String UserID;
	/**
	 * The password is a plain String returned unchanged by getPassword; because the class is
	 * Serializable and the field is not transient, it is written out with the object.
	 */
	String Password;
	String Name;
	String MobileNo;
	String EmailId;
	String RegDate;
	String CashboxBalance;
	String DiscountValue;
	String CmpUserName;


	public String getCashboxBalance() {
		return CashboxBalance;
	}

	public void setCashboxBalance(String cashboxBalance) {
		CashboxBalance = cashboxBalance;
	}

	public void setSuccess(String success) {
		this.Success = success;
	}

	public String getSuccess() {
		return Success;
	}

	public void setResult(LoginEntity_Travel result) {
		this.Result = result;
	}

	public LoginEntity_Travel getResult() {
		return Result;
	}

	public void setUserID(String userID) {
		this.UserID = userID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setPassword(String password) {
		this.Password = password;
	}

	public String getPassword() {
		return Password;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.MobileNo = mobileNo;
	}

	public void setEmailId(String emailId) {
		this.EmailId = emailId;
	}

	public String getEmailId() {
		return EmailId;
	}

	public String getRegDate() {
		return RegDate;
	}

	public void setRegDate(String regDate) {
		this.RegDate = regDate;
	}

	public void setDiscountValue(String discountValue) {
		this.DiscountValue = discountValue;
	}

	public String getDiscountValue() {
		return DiscountValue;
	}

	public void setCmpUserName(String cmpUserName) {
		this.CmpUserName = cmpUserName;
	}

	public String getCmpUserName() {
		return CmpUserName;
	}

	public void setApiMessage(String apiMessage) {
		this.ApiMessage = apiMessage;
	}

	public String getApiMessage() {
		return ApiMessage;
	}

	public void setEmpty(String empty) {
		this.Empty = empty;
	}

	public String getEmpty() {
		return Empty;
	}

	public String getApiKey() {
		return ApiKey;
	}

	public void setApiKey(String apiKey) {
		ApiKey = apiKey;
	}

	/**
	 * Static, so it returns the constant without needing an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getTravelBalance() {
		return TravelBalance;
	}

	public void setTravelBalance(String travelBalance) {
		TravelBalance = travelBalance;
	}
}
