package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.CanMbrReserSelectedDurSchWithoutSS;

import java.util.ArrayList;

/**
 * 
 * The Interface CanMemRsrvSlctdDurationSchWithoutSSViewListener.
 */
public interface CanMemRsrvSlctdDurationSchWithoutSSViewListener {

	/**
	 * On can member reserve schedule without ss success.
	 *
	 * @param response the response
	 */
	public void onCanMemberReserveScheduleWithoutSSSuccess(ArrayList<CanMbrReserSelectedDurSchWithoutSS> response);

	/**
	 * Show error message can member reserve schedule without ss.
	 *
	 * @param message the message
	 */
	public void showErrorMessageCanMemberReserveScheduleWithoutSS(String message);
	
	/**
	 * On network error can member reserve schedule without ss.
	 */
	public void onNetworkErrorCanMemberReserveScheduleWithoutSS();

}
