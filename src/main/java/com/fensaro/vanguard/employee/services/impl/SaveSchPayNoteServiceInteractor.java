/*
 * Posts a request and hands the reply, parsed by SaveSchedulePayNoteParser, to one
 * ServiceListener, or passes it a fixed timeout message on failure. The listener is set by
 * addServiceListener and read only when the callback runs, so it must be set first.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.SaveSchedulePayNoteParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class SaveSchPayNoteServiceInteractor implements ServiceInteractor{

	private ServiceListener serviceListener;
	private final ICommunicationHelper helper;
	
	public SaveSchPayNoteServiceInteractor(ICommunicationHelper helper) {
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
				// The last two arguments are always null and 0 here.
				serviceListener.onResponseRecieved(new SaveSchedulePayNoteParser().parse(response), null, 0);
				
			}
			
			@Override
			public void onResponseFailure(VolleyError error) {
				// The VolleyError itself is not passed on; only this fixed text is.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
				
			}
		});
	}
}
