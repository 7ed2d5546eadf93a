/*
 * Answer to whether a member may be added to a schedule, with error text, a message and three
 * flags. The flags default to false, so until they are set the object reads as not allowed, no
 * exception and not paid by a series sale; errorMsg and message default to null.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Reply of Employee_CanAddMemberToSchedule.
 */
public class EmpCanAddMemberToSch {
	private String errorMsg;
	private boolean isException;
	private boolean hasPaidBySeriesSale;
	private String message;
	private boolean success;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public boolean isException() {
		return isException;
	}

	public void setIsException(boolean isException) {
		this.isException = isException;
	}

	public boolean isHasPaidBySeriesSale() {
		return hasPaidBySeriesSale;
	}

	public void setHasPaidBySeriesSale(boolean hasPaidBySeriesSale) {
		this.hasPaidBySeriesSale = hasPaidBySeriesSale;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
