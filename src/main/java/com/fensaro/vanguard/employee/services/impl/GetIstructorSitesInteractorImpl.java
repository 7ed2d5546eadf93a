/*
 * Sends a POST through the communication helper and parses a successful reply with
 * GetInstructorSiteListParser, handing the result to the listener with null and 0. Failures are
 * reported as one fixed message. The listener must be set via addServiceListener before
 * sendParameters, because both callbacks use it unchecked.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetInstructorSiteListParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetIstructorSitesInteractorImpl implements ServiceInteractor {

	private final ICommunicationHelper communicationHelper;
	private ServiceListener serviceListener;

	public GetIstructorSitesInteractorImpl(
			ICommunicationHelper communicationHelper) {
		this.communicationHelper = communicationHelper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		// Only one listener is held; a later call replaces the earlier one for any request still
		// pending.
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		communicationHelper.executePost(requestInput, new ICommunicator() {

			@Override
			public void onResponseSuccess(String success) {

				serviceListener.onResponseRecieved(
						new GetInstructorSiteListParser().parse(success), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// Error details are discarded and this text is reported instead.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
			}

		});
	}

}
