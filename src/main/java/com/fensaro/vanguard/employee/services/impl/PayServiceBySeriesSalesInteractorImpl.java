/*
 * Posts the given request input and reports the reply, parsed by PayServiceBySeriesSalesParser, to
 * the one ServiceListener set through addServiceListener. That listener is read only when the
 * callback fires, so it must be set before the reply comes back. Each new listener replaces the
 * previous one.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.PayServiceBySeriesSalesParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class PayServiceBySeriesSalesInteractorImpl implements ServiceInteractor{

	private ServiceListener serviceListener;
	private final ICommunicationHelper helper;
	
	public PayServiceBySeriesSalesInteractorImpl(ICommunicationHelper helper) {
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
				// This class always fills the last two arguments of onResponseRecieved with null
				// and 0.
				serviceListener.onResponseRecieved(new PayServiceBySeriesSalesParser().parse(response), null, 0);
			}
			
			@Override
			public void onResponseFailure(VolleyError error) {
				// A failure sends null, so the listener gets no message text and no error details.
				serviceListener.onReponseFailed(null);
				
			}
		});
	}
}
