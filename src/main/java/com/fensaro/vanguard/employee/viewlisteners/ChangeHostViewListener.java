package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;

/**
 * 
 * The Interface ChangeHostViewListener.
 */
public interface ChangeHostViewListener {

	/**
	 * On change host success.
	 *
	 * @param response the response
	 */
	public void onChangeHostSuccess(CreatedSchedule response);

	/**
	 * Show error message change host.
	 *
	 * @param errorMsg the error msg
	 */
	public void showErrorMessageChangeHost(String errorMsg);
	
	/**
	 * On network error change host.
	 */
	public void onNetworkErrorChangeHost();

}
