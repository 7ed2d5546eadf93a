/*
 * Sends a POST through the communication helper; a successful reply is parsed by
 * GetMemberInfoParser and the result goes to the listener with null and 0, while a failure yields
 * one fixed message. Because both callbacks use the listener without a null check,
 * addServiceListener must be called before sendParameters.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetMemberInfoParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetMemberInfoInteractorImpl implements ServiceInteractor {

	private final ICommunicationHelper communicationHelper;
	private ServiceListener serviceListener;

	public GetMemberInfoInteractorImpl(ICommunicationHelper communicationHelper) {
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
				// The reply text goes straight to a fresh parser, and its output is forwarded
				// unchanged.
				serviceListener.onResponseRecieved(
						new GetMemberInfoParser().parse(success), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The same text is used for every failure, whatever the error.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
			}

		});
	}

}
