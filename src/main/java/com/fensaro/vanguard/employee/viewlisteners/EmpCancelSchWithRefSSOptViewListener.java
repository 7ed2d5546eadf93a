package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpCancelSchWithRefSSOpt;

/**
 * The Interface EmpCancelSchWithRefSSOptViewListener.
 */
public interface EmpCancelSchWithRefSSOptViewListener {

	/**
	 * On emp cancel sch with ref ss opt success.
	 *
	 * @param response the response
	 */
	public void onEmpCancelSchWithRefSSOptSuccess(EmpCancelSchWithRefSSOpt response);
	
	/**
	 * Show error message emp cancel sch with ref ss opt.
	 *
	 * @param message the message
	 */
	public void showErrorMessageEmpCancelSchWithRefSSOpt(String message);
	
	/**
	 * On network error emp cancel sch with ref ss opt.
	 */
	public void onNetworkErrorEmpCancelSchWithRefSSOpt();

}
