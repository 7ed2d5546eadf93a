/*
 * Plain holder of a cancellation-fee reply: an exception flag and error text beside the amount and
 * tax, which are doubles that read 0.0 until set.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Cancellation fee and its tax for a participant.
 */
public class GetCancelParticipantAmount {
	private boolean isException;
	private String errorMsg;
	/**
	 * Amount and tax are separate fields, and nothing here adds them together.
	 */
	private double amount;
	private double tax;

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

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}
}
