package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

/**
 * 
 * The Interface EmpEditProviderAvailBySpecificDateViewListener.
 */
public interface EmpEditProviderAvailBySpecificDateViewListener {

	/**
	 * On edit prov avail by specific date success.
	 *
	 * @param response the response
	 */
	public void onEditProvAvailBySpecificDateSuccess(EmpAddRemoveAvailByDOW response);

	/**
	 * Show error message edit prov avail by specific date.
	 *
	 * @param message the message
	 */
	public void showErrorMessageEditProvAvailBySpecificDate(String message);
	
	/**
	 * On network error on edit prov avail by specific date.
	 */
	public void onNetworkErrorOnEditProvAvailBySpecificDate();
	

}
