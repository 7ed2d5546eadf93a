/*
 * Pairs an error message with one Payment object. The field memberCartList holds a single Payment,
 * not a list.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class PaymentResponse {
	private String errorMessage;
	private Payment memberCartList;
	
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public Payment getMemberCartList() {
		return memberCartList;
	}
	public void setMemberCartList(Payment memberCartList) {
		this.memberCartList = memberCartList;
	}
}
