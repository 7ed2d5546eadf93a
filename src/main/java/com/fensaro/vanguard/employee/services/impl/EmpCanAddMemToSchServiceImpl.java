/*
 * Sends a POST built by the caller and passes either the EmpCanAddMemToScheduleParser result or a
 * fixed error string to the registered listener. Delivery is asynchronous, and the listener field
 * is read at callback time, so it must be set by then.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpCanAddMemToScheduleParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * 
 * @ClassName EmpCanAddMemToSchServiceImpl
 */
public class EmpCanAddMemToSchServiceImpl implements ServiceInteractor {

	/**
	 * Only the last listener passed to addServiceListener is kept.
	 */
	private ServiceListener serviceListener;
	private final ICommunicationHelper communicator;

	public EmpCanAddMemToSchServiceImpl(ICommunicationHelper communicator) {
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
				// A new parser is created for each reply; null and 0 fill the listener's remaining
				// arguments.
				serviceListener.onResponseRecieved(
						new EmpCanAddMemToScheduleParser().parse(response),
						null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The error detail is not forwarded, so every failure looks the same to the
				// listener.
				serviceListener
						.onReponseFailed("Request timeout. Please try again.");
			}
		});
	}
}
