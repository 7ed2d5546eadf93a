package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpCanResheduleResrv;

/**
 * Callbacks for the reschedule-reservation eligibility check. Success delivers the parsed
 * response. Errors come with a server message or as a network failure.
 */
public interface EmpCanReschReservViewListener {

	/**
	 * On emp can resch reserv success.
	 *
	 * @param response the response
	 */
	public void onEmpCanReschReservSuccess(EmpCanResheduleResrv response);

	/**
	 * Show error message emp can resch reserv.
	 *
	 * @param message the message
	 */
	public void showErrorMessageEmpCanReschReserv(String message);
	
	/**
	 * On network error emp can resch reserv.
	 */
	public void onNetworkErrorEmpCanReschReserv();
}
