/*
 * Wraps one POST request: the helper sends the input, and a successful reply is parsed by
 * GetEmployeeSecurityPermissionsParser and forwarded to the listener with null and 0. Failures
 * become a fixed message. The listener field must be filled by addServiceListener before the reply
 * returns, as neither callback checks it for null.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetEmployeeSecurityPermissionsParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetEmployeeSecurityPermissionsInteractorImpl implements
		ServiceInteractor {

	private final ICommunicationHelper helper;
	private ServiceListener serviceListener;

	public GetEmployeeSecurityPermissionsInteractorImpl(
			ICommunicationHelper helper) {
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

				// A fresh parser is created for each reply, so no parser state carries over
				// between requests.
				serviceListener.onResponseRecieved(
						new GetEmployeeSecurityPermissionsParser().parse(success), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The VolleyError is ignored and the same text is reported for every failure.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
			}

		});
	}

}
