/*
 * Reports adding a member to a schedule through an exception flag, a success flag, a series-sale
 * flag and a message. All three booleans start false, so a reply in which none was set reads as a
 * plain failure with no exception.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Reply of Employee_AddScheduleMember.
 */
public class EmpAddScheduleMember {
	private boolean isException;
	private boolean hasPaidBySeriesSale;
	private boolean success;
	private String message;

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

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
