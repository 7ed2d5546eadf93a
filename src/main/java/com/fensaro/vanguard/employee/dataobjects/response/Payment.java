/*
 * Records the outcome of a payment as a plain bean: a status flag, member id, invoice and
 * transaction id strings, and an exception flag. The two booleans default to false and are set
 * separately, so both can be true at the same time.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class Payment {

	private boolean status;
	private String memberId;
	private String invoice;
	private String transId;
	private boolean isException;
	
	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getInvoice() {
		return invoice;
	}
	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}
	public String getTransId() {
		return transId;
	}
	public void setTransId(String transId) {
		this.transId = transId;
	}
	public boolean isException() {
		return isException;
	}

	public void setException(boolean isException) {
		this.isException = isException;
	}
	
}
