/*
 * Sends the request as a POST via the helper, parses a successful reply with
 * GetPasswordRulesParser and gives the result to the listener along with null and 0. Any failure
 * is reported with one fixed message. The listener must already be registered through
 * addServiceListener when the reply comes back.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetPasswordRulesParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetPasswordRulesInteractorImpl implements
		ServiceInteractor {

	private final ICommunicationHelper helper;
	private ServiceListener serviceListener;

	public GetPasswordRulesInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		// A new anonymous callback is created for each call, so requests do not share parse state.
		helper.executePost(requestInput, new ICommunicator() {

			@Override
			public void onResponseSuccess(String success) {

				serviceListener.onResponseRecieved(
						new GetPasswordRulesParser().parse(success), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The VolleyError is never read, so the message is the same for every failure.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
			}

		});
	}

}
