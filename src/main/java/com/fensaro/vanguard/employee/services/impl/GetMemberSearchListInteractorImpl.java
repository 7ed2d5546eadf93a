/*
 * Wraps one POST request: the helper sends the input, GetMemberSearchListParser turns successful
 * reply text into a result, and the listener receives it with null and 0. Failures produce a fixed
 * message. Set the listener with addServiceListener before sending, or the callbacks will
 * dereference null.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetMemberSearchListParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetMemberSearchListInteractorImpl implements ServiceInteractor {

	private final ICommunicationHelper helper;
	private ServiceListener serviceListener;

	public GetMemberSearchListInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		// Each call registers its own callback object, but all of them report to the one shared
		// listener field.
		helper.executePost(requestInput, new ICommunicator() {

			@Override
			public void onResponseSuccess(String success) {

				serviceListener
						.onResponseRecieved(new GetMemberSearchListParser()
								.parse(success), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// Error details are dropped in favour of this constant text.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
			}

		});
	}

}
