package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.AddCilentOfBooking;

/**
 * 
 * The Interface AddClientOfBookingViewListener.
 */
public interface AddClientOfBookingViewListener {

	/**
	 * On add client of booking view listener success.
	 *
	 * @param response the response
	 */
	public void onAddClientOfBookingViewListenerSuccess(AddCilentOfBooking response);

	/**
	 * Show error message add client of booking view listener.
	 *
	 * @param message the message
	 */
	public void showErrorMessageAddClientOfBookingViewListener(String message);
	
	/**
	 * On network error add client of booking view listener.
	 */
	public void onNetworkErrorAddClientOfBookingViewListener();
	

}
