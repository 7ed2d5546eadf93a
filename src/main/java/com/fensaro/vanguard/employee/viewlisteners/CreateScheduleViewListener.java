package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;

/**
 * 
 * The Interface CreateScheduleViewListener.
 */
public interface CreateScheduleViewListener {

	/**
	 * On create sch success.
	 *
	 * @param response the response
	 */
	public void onCreateScheduleSuccess(CreatedSchedule response);

	/**
	 * Show error message create schedule.
	 *
	 * @param errorMsg the error msg
	 */
	public void showErrorMessageCreateSchedule(String errorMsg);
	
	/**
	 * On network error create schedule.
	 */
	public void onNetworkErrorCreateSchedule();

}
