package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpCanAddMemberToSch;

/**
 * The Interface EmpCanAddMemToSchViewListener.
 */
public interface EmpCanAddMemToSchViewListener {
	
	/**
	 * On emp can add mem to sch success.
	 *
	 * @param response the response
	 */
	public void onEmpCanAddMemToSchSuccess(EmpCanAddMemberToSch response);

	/**
	 * Show error message emp can add mem to sch.
	 *
	 * @param message the message
	 */
	public void showErrorMessageEmpCanAddMemToSch(String message);
	
	/**
	 * On networkerroron emp can add mem to sch.
	 */
	public void onNetworkErroronEmpCanAddMemToSch();

}
