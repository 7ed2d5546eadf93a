/*
 * Sends a caller-built POST and hands the reply, parsed with EmpAddRemoveAvailByDOWParser, to the
 * registered listener; on failure it sends a fixed string instead. The listener can be replaced at
 * any time, and whichever one is set when the callback fires receives the outcome.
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
 * @ClassName EmpDeleteProviderAvailTemplateServiceImpl
 */
public class EmpDeleteProviderAvailTemplateServiceImpl implements
		ServiceInteractor {

	/**
	 * Only the most recent listener is kept and used.
	 */
	private ServiceListener serviceListener;
	private final ICommunicationHelper communicator;

	public EmpDeleteProviderAvailTemplateServiceImpl(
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
				// Shares its parser with the other availability interactors; each reply gets a new
				// instance, forwarded with null and 0.
				serviceListener.onResponseRecieved(
						new EmpAddRemoveAvailByDOWParser().parse(response),
						null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The cause of the failure is discarded in favour of this constant message.
				serviceListener
						.onReponseFailed("Request timeout. Please try again.");
			}
		});
	}
}
