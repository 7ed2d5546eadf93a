/*
 * Sends a RequestInput as a POST and reports the reply, parsed by EmpCanReschReservParser, to the
 * single registered listener, or reports a fixed string if the call fails. Results come through an
 * asynchronous callback that reads the listener field when it runs.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpCanReschReservParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 *@ClassName: EmpCanReschReservServiceInteractor
 */
public class EmpCanReschReservServiceInteractor implements ServiceInteractor{

	/**
	 * Only one listener is held; the latest registration wins.
	 */
	private ServiceListener serviceListener;
	private final ICommunicationHelper communicator;

	/**
	 * Keeps the given helper for every later sendParameters call.
	 */
	public EmpCanReschReservServiceInteractor(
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
				// A new parser is built for each response; the result goes out with null and 0 as
				// the other two arguments.
				serviceListener.onResponseRecieved(new EmpCanReschReservParser()
				.parse(response), null, 0);

			}

			@Override
            public void onResponseFailure(VolleyError error) {
                // Failures are not told apart: every VolleyError produces this same text.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
		});
	}
}
