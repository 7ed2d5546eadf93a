/*
 * Carries an outcome as three values: success and exception flags, both false until set, and an
 * error message that stays null until set.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class CreateUsernamePassword {
	private boolean isSuccess;
	private boolean isException;
	private String errorMsg;
	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public boolean isException() {
		return isException;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setIsException(boolean is_Exception) {
		this.isException = is_Exception;
	}
	public void setErrorMsg(String errorMSG) {
		this.errorMsg = errorMSG;
	}
}
