/*
 * Holds an outer object with Success, ApiMessage and a Result array of further OperatorEntity
 * instances, each pairing an id with a name as text. The fixed serialVersionUID of 1 keeps the
 * stream id stable when fields change.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class OperatorEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	String Success;
	String ApiMessage;
	OperatorEntity[]Result;
	String OPeratorId;
	String Operatorname;



	public void setApiMessage(String apiMessage) {
		this.ApiMessage = apiMessage;
	}

	public String getApiMessage() {
		return ApiMessage;
	}

	public void setSuccess(String success) {
		this.Success = success;
	}

	public String getSuccess() {
		return Success;
	}

	public OperatorEntity[] getResult() {
		return Result;
	}

	public void setResult(OperatorEntity[] result) {
		this.Result = result;
	}

	/**
	 * The parameter has the field's exact name, so this. is needed; the irregular capital P is
	 * part of the accessor names too.
	 */
	public void setOPeratorId(String OPeratorId) {
		this.OPeratorId = OPeratorId;
	}

	public String getOPeratorId() {
		return OPeratorId;
	}

	public void setOperatorname(String Operatorname) {
		this.Operatorname = Operatorname;
	}

	public String getOperatorname() {
		return Operatorname;
	}
}
