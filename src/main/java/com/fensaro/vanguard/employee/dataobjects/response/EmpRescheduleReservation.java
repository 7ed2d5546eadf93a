/*
 * Result of moving a reservation: success and series-sale flags, message and messageType, plus
 * errorMsg and isException for failed calls. EmpCanCancelScheduleResp extends this class without
 * adding members, so any field or accessor changed here changes that reply too. Booleans start
 * false and text starts null.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Reply of Employee_ResechuleReservation.
 */
public class EmpRescheduleReservation {
	private boolean success;
	private String message;
	private String messageType;
	private boolean hasPaidBySeriesSale;
	/**
	 * errorMsg and isException are set independently; nothing here keeps one consistent with the
	 * other.
	 */
	private String errorMsg;
	private boolean isException;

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
}
