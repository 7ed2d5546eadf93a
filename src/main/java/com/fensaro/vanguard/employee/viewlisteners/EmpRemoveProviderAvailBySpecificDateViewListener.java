package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

/**
 * 
 * The Interface EmpRemoveProviderAvailBySpecificDateViewListener.
 */
public interface EmpRemoveProviderAvailBySpecificDateViewListener {

	/**
	 * On remove provider avail by specific date success.
	 *
	 * @param response the response
	 */
	public void onRemoveProviderAvailBySpecificDateSuccess(EmpAddRemoveAvailByDOW response);

	/**
	 * Show error message remove provider avail by specific date.
	 *
	 * @param message the message
	 */
	public void showErrorMessageRemoveProviderAvailBySpecificDate(String message);
	
	/**
	 * On network error remove provider avail by specific date.
	 */
	public void onNetworkErrorRemoveProviderAvailBySpecificDate();
	

}
