package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

/**
 * 
 * The Interface EmpEditProviderAvailByDOWViewListener.
 */
public interface EmpEditProviderAvailByDOWViewListener {

	/**
	 * On edit prov avail by day of week success.
	 *
	 * @param response the response
	 */
	public void onEditProvAvailByDayOfWeekSuccess(EmpAddRemoveAvailByDOW response);

	/**
	 * Show error message edit prov avail by day of week.
	 *
	 * @param message the message
	 */
	public void showErrorMessageEditProvAvailByDayOfWeek(String message);
	
	/**
	 * On network error on edit prov avail by day of week.
	 */
	public void onNetworkErrorOnEditProvAvailByDayOfWeek();
	

}
