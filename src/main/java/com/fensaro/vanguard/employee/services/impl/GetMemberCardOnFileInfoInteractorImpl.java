/*
 * Runs a single POST through the helper and turns a successful reply into the result of
 * GetMemberCardOnFileInfoParser, passed to the listener with null and 0. On failure the listener
 * is called with null rather than a message. The listener must be registered first, since the
 * callbacks read the field without a check.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetMemberCardOnFileInfoParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetMemberCardOnFileInfoInteractorImpl implements ServiceInteractor {

	private final ICommunicationHelper helper;
	private ServiceListener serviceListener;

	public GetMemberCardOnFileInfoInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		helper.executePost(requestInput, new ICommunicator() {

			@Override
			public void onResponseSuccess(String success) {

				// The parsed result goes to the listener as it is; this class performs no
				// validation.
				serviceListener
						.onResponseRecieved(
								new GetMemberCardOnFileInfoParser()
										.parse(success), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// Failure is reported as null, so the listener gets no text to show.
				serviceListener.onReponseFailed(null);
			}

		});
	}

}
