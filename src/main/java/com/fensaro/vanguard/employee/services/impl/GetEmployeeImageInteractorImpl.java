/*
 * Posts the request through the helper, runs the reply text through a new GetEmployeeImageParser
 * and passes the parsed result to the listener with null and 0 as the other two arguments. The
 * listener field stays null until addServiceListener is called, so it has to be set before any
 * reply can come back.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetEmployeeImageParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetEmployeeImageInteractorImpl implements ServiceInteractor {

	private final ICommunicationHelper communicationHelper;
	private ServiceListener serviceListener;

	public GetEmployeeImageInteractorImpl(
			ICommunicationHelper communicationHelper) {
		this.communicationHelper = communicationHelper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		// Overwrites any earlier listener; the callbacks read this field only when the reply
		// arrives, so the listener set last by then is the one notified.
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		communicationHelper.executePost(requestInput, new ICommunicator() {

			@Override
			public void onResponseSuccess(String success) {

				serviceListener.onResponseRecieved(new GetEmployeeImageParser()
						.parse(success), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// Failure hands the listener null rather than a message, so it must cope with
				// missing text.
				serviceListener.onReponseFailed(null);
			}

		});
	}

}
