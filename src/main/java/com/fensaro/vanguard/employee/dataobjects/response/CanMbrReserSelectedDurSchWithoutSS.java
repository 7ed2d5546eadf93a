/*
 * Holds the outcome flags and message text of one check. Both booleans start false, so an entry
 * whose fields were never filled reads as not successful and not paid by a series sale.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * One entry of the "can the member reserve the selected duration without series sales" reply.
 */
public class CanMbrReserSelectedDurSchWithoutSS {
	private boolean isSuccess;
	private String message;
	/**
	 * messageType is kept as raw text. Nothing here limits it to a fixed set of values.
	 */
	private String messageType;
	private boolean isHasPaidBySeriesSale;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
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
		return isHasPaidBySeriesSale;
	}

	public void setIsHasPaidBySeriesSale(boolean isHasPaidBySeriesSale) {
		this.isHasPaidBySeriesSale = isHasPaidBySeriesSale;
	}
}
