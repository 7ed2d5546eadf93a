/*
 * Holds a single rules value as a string, with an exception flag and an error message. The string
 * is kept as given and never parsed here.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class GetPasswordRules {
	private boolean isException;
	private String errorMsg;
	private String value;

	public String getValue() {
		return value;
	}
	public boolean isException() {
		return isException;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setValue(String value) {
		this.value = value;
	}
	public void setIsException(boolean is_Exception) {
		this.isException = is_Exception;
	}

	public void setErrorMsg(String errorMSG) {
		this.errorMsg = errorMSG;
	}
}
