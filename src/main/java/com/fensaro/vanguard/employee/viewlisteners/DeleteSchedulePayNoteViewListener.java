package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.DeleteSchedulePayNote;

/**
 * 
 * The Interface DeleteSchedulePayNoteViewListener.
 */
public interface DeleteSchedulePayNoteViewListener {

	/**
	 * On delete schedule pay note success.
	 *
	 * @param response the response
	 */
	public void onDeleteSchedulePayNoteSuccess(DeleteSchedulePayNote response);

	/**
	 * Show error message delete schedule pay note.
	 *
	 * @param errorMsg the error msg
	 */
	public void showErrorMessageDeleteSchedulePayNote(String errorMsg);
	
	/**
	 * On network error delete schedule pay note.
	 */
	public void onNetworkErrorDeleteSchedulePayNote();

}
