/*
 * Posts a caller-supplied request and reports the outcome to one listener: the
 * EmpAddRemoveAvailByDOWParser result on success, a constant string on failure. The helper stays
 * fixed from construction, but the listener is read only when a callback fires, so a replacement
 * made after sending still receives that response.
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
 * @ClassName EmpEditProviderAvailTemplateDOWServiceImpl
 */
public class EmpEditProviderAvailTemplateDOWServiceImpl implements
		ServiceInteractor {

	/**
	 * Each addServiceListener call overwrites this field; it must be set before a reply arrives.
	 */
	private ServiceListener serviceListener;
	private final ICommunicationHelper communicator;

	public EmpEditProviderAvailTemplateDOWServiceImpl(
			ICommunicationHelper communicator) {
		this.communicator = communicator;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput request) {
		communicator.executePost(request, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {
				// Uses a new parser for each reply and forwards the result with null and 0 as the
				// other arguments.
				serviceListener.onResponseRecieved(
						new EmpAddRemoveAvailByDOWParser().parse(response),
						null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The VolleyError is ignored, so every failure reaches the listener as this fixed
				// timeout text.
				serviceListener
						.onReponseFailed("Request timeout. Please try again.");
			}
		});
	}
}
