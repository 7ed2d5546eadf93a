package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

/**
 * 
 * The Interface EmpAddRemoveProviderAvailByDOWViewListener.
 */
public interface EmpAddRemoveProviderAvailByDOWViewListener {

	/**
	 * On add rem prov avail by day of week success.
	 *
	 * @param response the response
	 */
	public void onAddRemProvAvailByDayOfWeekSuccess(EmpAddRemoveAvailByDOW response);

	/**
	 * Show error message add rem prov avail by day of week.
	 *
	 * @param message the message
	 */
	public void showErrorMessageAddRemProvAvailByDayOfWeek(String message);
	
	/**
	 * On networkerroron add rem prov avail by day of week.
	 */
	public void onNetworkErroronAddRemProvAvailByDayOfWeek();
	

}
