/*
 * Sends a POST built by the caller and passes the reply, parsed with EmpAddRemoveAvailByDOWParser,
 * to one listener. The communication helper is fixed at construction, while the listener can be
 * swapped at any time. Since the callback reads the listener field on arrival, a swap made after
 * sending still receives the result.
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
 * @ClassName EmpAddEditProviderAvailTemplateServiceImpl
 */
public class EmpAddEditProviderAvailTemplateServiceImpl implements ServiceInteractor {

	/**
	 * Only the most recent listener gets results; earlier ones are overwritten.
	 */
	private ServiceListener serviceListener;
	private final ICommunicationHelper communicator;

	public EmpAddEditProviderAvailTemplateServiceImpl(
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
				// A fresh parser handles each response; the trailing null and 0 are passed
				// unchanged on every success.
				serviceListener.onResponseRecieved(
						new EmpAddRemoveAvailByDOWParser().parse(response),
						null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The failure cause is not inspected, so every error maps to this one message.
				serviceListener
						.onReponseFailed("Request timeout. Please try again.");
			}
		});
	}
}
