/*
 * Callbacks that report an auth result: success, error message, network error or response failure.
 */
package com.fensaro.vanguard.employee.viewlisteners;

public interface APIAuthViewListener {

	public void onAuthSuccess();

	public void showAuthErrorMessage(String errorMsg);

	public void onAuthNetworkError();
	
	public void onAuthReponseFailure();

}
