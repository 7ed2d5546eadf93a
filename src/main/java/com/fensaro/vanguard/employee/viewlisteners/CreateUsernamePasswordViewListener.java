package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.CreateUsernamePassword;

/**
 * 
 * The Interface CreateUsernamePasswordViewListener.
 */
public interface CreateUsernamePasswordViewListener {
	
	/**
	 * On create username password success.
	 *
	 * @param response the response
	 */
	public void onCreateUsernamePasswordSuccess(CreateUsernamePassword response);

	/**
	 * Show error message create username password.
	 *
	 * @param errorMsg the error msg
	 */
	public void showErrorMessageCreateUsernamePassword(String errorMsg);
	
	/**
	 * On network error create username password.
	 */
	public void onNetworkErrorCreateUsernamePassword();

}
