/*
 * Posts a request and passes the EmpAddRemoveAvailByDOWParser result, or a fixed failure string,
 * to the listener set through addServiceListener. The request runs asynchronously, and the
 * listener field is read when a callback runs, so it must be non-null by then.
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
 * @ClassName EmpEditAvailByDOWServiceImpl
 */
public class EmpEditAvailByDOWServiceImpl implements ServiceInteractor {

	/**
	 * Replaced on each registration; the callbacks use whatever value it holds when they run.
	 */
	private ServiceListener serviceListener;
	private final ICommunicationHelper communicator;

	public EmpEditAvailByDOWServiceImpl(ICommunicationHelper communicator) {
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
				// A fresh parser handles each body; null and 0 are always passed as the trailing
				// arguments.
				serviceListener.onResponseRecieved(
						new EmpAddRemoveAvailByDOWParser().parse(response),
						null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// No detail from the VolleyError is passed on; every failure reads the same.
				serviceListener
						.onReponseFailed("Request timeout. Please try again.");
			}
		});
	}
}
