/*
 * Posts a provider-related request and picks one of three parsers for the reply from the type
 * string passed with that request. All three branches report to the same onProviderSuccess method
 * of the single registered listener. Any failure reports a fixed timeout message. The listener
 * must be registered before a reply arrives, since the callback reads the field at that moment.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetDayOfWeekParser;
import com.fensaro.vanguard.employee.parser.GetProviderListParser;
import com.fensaro.vanguard.employee.parser.GetSpecificDateParser;
import com.fensaro.vanguard.employee.services.ProviderInteractor;
import com.fensaro.vanguard.employee.services.ProviderServiceListener;

public class ProviderInteractorImpl implements ProviderInteractor{

	private ProviderServiceListener serviceListener;
	private final ICommunicationHelper communicationHelper;
	
	public ProviderInteractorImpl(ICommunicationHelper helper) {
		this.communicationHelper = helper;
	}
	
	@Override
	public void addProviderInteractorServiceListener(
			ProviderServiceListener listener) {
		this.serviceListener = listener;
		
	}

	@Override
	public void requestProviderInteractor(RequestInput requestInput,
			final String type) {
		
		communicationHelper.executePost(requestInput, new ICommunicator() {
			
			@Override
			public void onResponseSuccess(String data) {
				
				// Matching is exact and case-sensitive. A type other than Templates, SpecificDate
				// or DayOfWeek makes a successful reply produce no callback at all, and a null
				// type throws a NullPointerException here.
				if(type.equals("Templates")){
					serviceListener.onProviderSuccess(new GetProviderListParser().parse(data));
				}else if(type.equals("SpecificDate")){
					serviceListener.onProviderSuccess(new GetSpecificDateParser().parse(data));
				}else if(type.equals("DayOfWeek")){
					serviceListener.onProviderSuccess(new GetDayOfWeekParser().parse(data));
				}
				
				
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The VolleyError is discarded, so the listener cannot tell a timeout from any
				// other failure.
				serviceListener.onProviderFailure("Request timeout. Please try again.");
			}
		});
		
	}

}
