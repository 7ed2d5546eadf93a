/*
 * Sends a POST through the injected communication helper and, on success, hands the reply text to
 * a new GetCommonAvailablityForEmployeeParser, giving its result to the registered listener along
 * with null and 0. Both callbacks read the listener field when the reply arrives, so
 * addServiceListener must run before sendParameters, or the callback throws a
 * NullPointerException.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetCommonAvailablityForEmployeeParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetCommonAvailablityForEmployeeInteractorImpl implements
		ServiceInteractor {

	/**
	 * Set once in the constructor and shared by every request this instance sends.
	 */
	private final ICommunicationHelper helper;
	private ServiceListener serviceListener;

	public GetCommonAvailablityForEmployeeInteractorImpl(
			ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		helper.executePost(requestInput, new ICommunicator() {

			@Override
			public void onResponseSuccess(String success) {

				serviceListener.onResponseRecieved(
						new GetCommonAvailablityForEmployeeParser()
								.parse(success), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The VolleyError is not read, so every failure reaches the listener with this
				// same fixed text, whatever its cause.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
			}

		});
	}

}
