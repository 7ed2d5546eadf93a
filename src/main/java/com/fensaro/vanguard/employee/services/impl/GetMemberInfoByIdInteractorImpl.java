/*
 * Posts the request via the injected helper, parses successful reply text with
 * GetMemberInfoByIdParser and passes the result to the listener with null and 0. Any failure is
 * reported with one fixed message. addServiceListener has to run before the reply arrives, because
 * the listener field is only set there.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetMemberInfoByIdParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetMemberInfoByIdInteractorImpl implements ServiceInteractor {

	private final ICommunicationHelper communicationHelper;
	private ServiceListener serviceListener;

	public GetMemberInfoByIdInteractorImpl(
			ICommunicationHelper communicationHelper) {
		this.communicationHelper = communicationHelper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		communicationHelper.executePost(requestInput, new ICommunicator() {

			@Override
			public void onResponseSuccess(String success) {
				// A new parser is made per reply, and the listener field is read at this moment
				// rather than when the request was sent.
				serviceListener.onResponseRecieved(
						new GetMemberInfoByIdParser().parse(success), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The VolleyError is ignored; every failure gives this text.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
			}

		});
	}

}
