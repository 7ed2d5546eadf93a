/*
 * Posts a request through the injected communication helper and passes the reply, parsed by
 * OlsSettingsParser, to one registered OlsSettingsListener. The listener field is read inside the
 * callback, not when the request is sent. So addServiceListener must run before the reply arrives,
 * or the callback throws a NullPointerException. A later call to addServiceListener replaces the
 * earlier listener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.OlsSettingsParser;
import com.fensaro.vanguard.employee.services.OlsSettingsInteractor;
import com.fensaro.vanguard.employee.services.OlsSettingsListener;

public class OlsSettingsServiceInteractorImpl implements OlsSettingsInteractor{

	 private OlsSettingsListener serviceListener;
	 private final ICommunicationHelper communicationHelper;
	 
	 public OlsSettingsServiceInteractorImpl(ICommunicationHelper communicationHelper) {
		 this.communicationHelper = communicationHelper;
	 }
	@Override
	public void sendParameters(RequestInput requestInput) {
		
		communicationHelper.executePost(requestInput, new ICommunicator() {
			
			@Override
			public void onResponseSuccess(String response) {
				// A fresh parser is built for each reply, and its result goes straight to the
				// listener; nothing here catches an exception thrown while parsing.
				serviceListener.onOlsSettingsSuccess(	new OlsSettingsParser().parse(response));
				
			}
			
			@Override
			public void onResponseFailure(VolleyError error) {
				// The VolleyError is dropped and the listener gets null instead of a message.
				serviceListener.onReponseFailed(null);
			}
		});

		
	}

	@Override
	public void addServiceListener(OlsSettingsListener listener) {
		this.serviceListener = listener;
	}

}
