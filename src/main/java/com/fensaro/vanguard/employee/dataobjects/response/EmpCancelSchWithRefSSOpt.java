/*
 * Result of cancelling a schedule with a series-sale refund option. Unlike
 * EmpRescheduleReservation it has no free-form message field, so messageType and errorMsg are its
 * only text. The three booleans start false, so an unfilled object reads as not successful, no
 * exception and not paid by a series sale.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Reply of Employee_CancelScheduleWithRefundSeriesSaleOption.
 */
public class EmpCancelSchWithRefSSOpt {
	private boolean isException;
	private String errorMsg;
	private boolean success;
	private String messageType;
	private boolean hasPaidBySeriesSale;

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

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public boolean isHasPaidBySeriesSale() {
		return hasPaidBySeriesSale;
	}

	public void setHasPaidBySeriesSale(boolean hasPaidBySeriesSale) {
		this.hasPaidBySeriesSale = hasPaidBySeriesSale;
	}
}
