package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

/**
 * 
 * The Interface EmpDeleteProviderAvailTemplateViewListener.
 */
public interface EmpDeleteProviderAvailTemplateViewListener {

	/**
	 * On delete provider avail template success.
	 *
	 * @param response the response
	 */
	public void onDeleteProviderAvailTemplateSuccess(EmpAddRemoveAvailByDOW response);

	/**
	 * Show error message delete provider avail template.
	 *
	 * @param message the message
	 */
	public void showErrorMessageDeleteProviderAvailTemplate(String message);
	
	/**
	 * On network error delete provider avail template.
	 */
	public void onNetworkErrorDeleteProviderAvailTemplate();
	

}
