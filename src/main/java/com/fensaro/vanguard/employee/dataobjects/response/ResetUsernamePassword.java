/*
 * Reports a reset outcome through a boolean value, a separate exception flag and an error message.
 * The flags default to false and the message to null.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class ResetUsernamePassword {
	private boolean value;
	private boolean isException;
	private String errorMsg;
	public boolean isValue() {
		return value;
	}
	public void setValue(boolean value) {
		this.value = value;
	}
	public boolean isException() {
		return isException;
	}
	public void setException(boolean isException) {
		this.isException = isException;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	

}
