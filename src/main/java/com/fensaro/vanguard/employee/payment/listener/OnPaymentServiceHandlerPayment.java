/*
 * Receives a card payment request's outcome: token or failure message.
 */
package com.fensaro.vanguard.employee.payment.listener;

public interface OnPaymentServiceHandlerPayment {

	public abstract void onPaymentTokenSuccess(String token);
	public abstract void onPaymentTokenFailure(String message);

}
