/*
 * Posts a request and reports to one ServiceListener. A successful reply is parsed by
 * ResetUsernamePasswordParser, and a failure becomes a fixed timeout message. The listener field
 * is read inside the callback, so it must be set through addServiceListener before the reply comes
 * back.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.ResetUsernamePasswordParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class ResetUsernamePasswordInteractorImpl implements ServiceInteractor {

	private ServiceListener serviceListener;
	private final ICommunicationHelper helper;
	
	public ResetUsernamePasswordInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void addServiceListener(ServiceListener listener) {
		this.serviceListener = listener;

	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		helper.executePost(requestInput, new ICommunicator() {
			
			@Override
			public void onResponseSuccess(String response) {
				// The last two arguments of onResponseRecieved are always null and 0 from this
				// class.
				serviceListener.onResponseRecieved(new ResetUsernamePasswordParser().parse(response), null, 0);
			}
			
			@Override
			public void onResponseFailure(VolleyError error) {
				// Every failure gets the same text, whatever the VolleyError holds.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
				
			}
		});

	}

}
