package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpHasLaunchSchPerm;

/**
 * The Interface EmpHasLaunchSchPermViewListener.
 */
public interface EmpHasLaunchSchPermViewListener {
	
	/**
	 * On emp has launch sch perm success.
	 *
	 * @param response the response
	 */
	public void onEmpHasLaunchSchPermSuccess(EmpHasLaunchSchPerm response);

	/**
	 * Show error message emp has launch sch perm.
	 *
	 * @param message the message
	 */
	public void showErrorMessageEmpHasLaunchSchPerm(String message);

}
