/*
 * Sends the caller's RequestInput as a POST through the injected helper and gives the registered
 * listener either the EmpAddRemoveAvailByDOWParser result or a fixed failure text. Because both
 * callbacks dereference the listener field when they run, register the listener before the
 * response can arrive.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpAddRemoveAvailByDOWParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * 
 * @ClassName EmpEditAvailBySpecificDateServiceImpl
 */
public class EmpEditAvailBySpecificDateServiceImpl implements ServiceInteractor {

	/**
	 * Holds a single listener; a later addServiceListener call replaces it.
	 */
	private ServiceListener serviceListener;
	private final ICommunicationHelper communicator;

	public EmpEditAvailBySpecificDateServiceImpl(
			ICommunicationHelper communicator) {
		this.communicator = communicator;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput request) {
		// Returns at once; the result is delivered later through one of the two callbacks.
		communicator.executePost(request, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {
				// Each success creates a new parser and passes its output along with null and 0.
				serviceListener.onResponseRecieved(
						new EmpAddRemoveAvailByDOWParser().parse(response),
						null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// Any VolleyError collapses into this one message, so the cause is lost.
				serviceListener
						.onReponseFailed("Request timeout. Please try again.");
			}
		});
	}
}
