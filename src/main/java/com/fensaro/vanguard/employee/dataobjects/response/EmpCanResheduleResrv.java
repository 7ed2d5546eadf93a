/*
 * Has the same four fields as DeleteSchedulePayNote. value is a String rather than a boolean, so
 * reading it as true needs a text comparison. Unset booleans read false and unset text reads null.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Reply of Employee_CanResechuleReservation; value holds "true" when the reservation can be moved.
 */
public class EmpCanResheduleResrv {
	private boolean isException;
	private String errorMsg;
	private String message;
	private String value;

	public boolean isException() {
		return isException;
	}

	public void setIsException(boolean isException) {
		this.isException = isException;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
