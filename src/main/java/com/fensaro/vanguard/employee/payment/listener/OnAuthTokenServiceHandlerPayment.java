/*
 * Receives a token request's outcome: the access token or a failure message.
 */
package com.fensaro.vanguard.employee.payment.listener;

public interface OnAuthTokenServiceHandlerPayment {

	public abstract void onAuthTokenSuccess(String access_token);

	public abstract void onAuthTokenUnSuccess(String message);

}
