package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.AddUpdateClientByServiceGuid;

/**
 * 
 * The Interface AddUpdClientByServGuidViewListener.
 */
public interface AddUpdClientByServGuidViewListener {

	/**
	 * On add upd client by serv guid success.
	 *
	 * @param response the response
	 */
	public void onAddUpdClientByServGuidSuccess(AddUpdateClientByServiceGuid response);

	/**
	 * Show error message add upd client by serv guid.
	 *
	 * @param message the message
	 */
	public void showErrorMessageAddUpdClientByServGuid(String message);
	
	/**
	 * On network error add upd client by serv guid.
	 */
	public void onNetworkErrorAddUpdClientByServGuid();
	

}
