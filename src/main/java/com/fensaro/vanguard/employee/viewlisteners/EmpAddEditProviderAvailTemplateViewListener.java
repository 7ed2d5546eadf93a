package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

/**
 * 
 * The Interface EmpAddEditProviderAvailTemplateViewListener.
 */
public interface EmpAddEditProviderAvailTemplateViewListener {

	/**
	 * On add edit provider avail template success.
	 *
	 * @param response the response
	 */
	public void onAddEditProviderAvailTemplateSuccess(EmpAddRemoveAvailByDOW response);

	/**
	 * Show error message add edit provider avail template.
	 *
	 * @param message the message
	 */
	public void showErrorMessageAddEditProviderAvailTemplate(String message);
	
	/**
	 * On network error add edit provider avail template.
	 */
	public void onNetworkErrorAddEditProviderAvailTemplate();
	

}
