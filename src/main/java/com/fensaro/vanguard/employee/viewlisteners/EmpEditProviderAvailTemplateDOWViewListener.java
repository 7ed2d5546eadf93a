package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

/**
 * 
 * The Interface EmpEditProviderAvailTemplateDOWViewListener.
 */
public interface EmpEditProviderAvailTemplateDOWViewListener {

	/**
	 * On edit provider avail template dow success.
	 *
	 * @param response the response
	 */
	public void onEditProviderAvailTemplateDOWSuccess(EmpAddRemoveAvailByDOW response);

	/**
	 * Show error message edit provider avail template dow.
	 *
	 * @param message the message
	 */
	public void showErrorMessageEditProviderAvailTemplateDOW(String message);
	
	/**
	 * On network error edit provider avail template dow.
	 */
	public void onNetworkErrorEditProviderAvailTemplateDOW();
	

}
