package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.CanRemoveScheduleMember;

/**
 * 
 * The Interface CanRemoveScheduleMemberViewListener.
 */
public interface CanRemoveScheduleMemberViewListener {
	
	/**
	 * On can remove schedule member success.
	 *
	 * @param response the response
	 */
	public void onCanRemoveScheduleMemberSuccess(CanRemoveScheduleMember response);

	/**
	 * Show error message can remove schedule member.
	 *
	 * @param errorMsg the error msg
	 */
	public void showErrorMessageCanRemoveScheduleMember(String errorMsg);
	
	/**
	 * On network error can remove schedule member.
	 */
	public void onNetworkErrorCanRemoveScheduleMember();

}
