package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddScheduleMember;

/**
 * The Interface EmpAddSchedulerMemViewListener.
 */
public interface EmpAddSchedulerMemViewListener {
	
	/**
	 * On emp add schedule mem success.
	 *
	 * @param response the response
	 */
	public void onEmpAddSchedulerMemSuccess(EmpAddScheduleMember response);

	/**
	 * Show error message emp add schedule mem.
	 *
	 * @param message the message
	 */
	public void showErrorMessageEmpAddSchedulerMem(String message);
	
	/**
	 * On networkerroron emp add schedule mem.
	 */
	public void onNetworkErroronEmpAddSchedulerMem();


}
