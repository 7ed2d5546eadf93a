package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

/**
 * 
 * The Interface EmpAddProviderAvailTemplateDOWViewListener.
 */
public interface EmpAddProviderAvailTemplateDOWViewListener {

	/**
	 * On add provider avail template dow success.
	 *
	 * @param response the response
	 */
	public void onAddProviderAvailTemplateDOWSuccess(EmpAddRemoveAvailByDOW response);

	/**
	 * Show error message add provider avail template dow.
	 *
	 * @param message the message
	 */
	public void showErrorMessageAddProviderAvailTemplateDOW(String message);
	
	/**
	 * On network error add provider avail template dow.
	 */
	public void onNetworkErrorAddProviderAvailTemplateDOW();
	

}
