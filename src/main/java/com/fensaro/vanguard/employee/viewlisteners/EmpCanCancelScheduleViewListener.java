package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpCanCancelScheduleResp;

/**
 * The Interface EmpCanCancelScheduleViewListener.
 */
public interface EmpCanCancelScheduleViewListener {
	
	/**
	 * On emp can cancel schedule success.
	 *
	 * @param response the response
	 */
	public void onEmpCanCancelScheduleSuccess(EmpCanCancelScheduleResp response);

	/**
	 * Show error message emp can cancel schedule.
	 *
	 * @param message the message
	 */
	public void showErrorMessageEmpCanCancelSchedule(String message);
	
	/**
	 * On networkerroron emp can cancel schedule.
	 */
	public void onNetworkErroronEmpCanCancelSchedule();
	

}
