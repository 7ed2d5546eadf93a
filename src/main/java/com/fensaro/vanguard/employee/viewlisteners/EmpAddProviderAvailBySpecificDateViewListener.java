package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

/**
 * 
 * The Interface EmpAddProviderAvailBySpecificDateViewListener.
 */
public interface EmpAddProviderAvailBySpecificDateViewListener {

	/**
	 * On add prov avail by specific date success.
	 *
	 * @param response the response
	 */
	public void onAddProvAvailBySpecificDateSuccess(EmpAddRemoveAvailByDOW response);

	/**
	 * Show error message add prov avail by specific date.
	 *
	 * @param message the message
	 */
	public void showErrorMessageAddProvAvailBySpecificDate(String message);
	
	/**
	 * On network error add prov avail by specific date.
	 */
	public void onNetworkErrorOnAddProvAvailBySpecificDate();
	

}
