/*
 * Posts a payment request and delivers either the parsed result or a fixed timeout message to the
 * registered PaymentServiceListener. The type string given to requestPaymentInteractor is captured
 * by the callback and handed to PaymentParser. Each call can therefore parse its reply differently
 * while still sharing one listener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.PaymentParser;
import com.fensaro.vanguard.employee.services.PaymentInteractor;
import com.fensaro.vanguard.employee.services.PaymentServiceListener;

public class PaymentInteractorImpl implements PaymentInteractor{

	private final ICommunicationHelper helper;
	private PaymentServiceListener serviceListener;
	
	public PaymentInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}
	@Override
	public void addPaymentInteractorServiceListener(
			PaymentServiceListener listener) {
		this.serviceListener = listener;
		
	}

	@Override
	public void requestPaymentInteractor(RequestInput input,final  String type) {
		helper.executePost(input, new ICommunicator() {
			
			@Override
			public void onResponseSuccess(String data) {
				
				// type is final so the anonymous callback can read it, and the parser is built per
				// reply.
				serviceListener.paymentService(new PaymentParser(type).parse(data));
				
			}
			
			@Override
			public void onResponseFailure(VolleyError error) {
				// Every failure gets this same text, whatever the VolleyError says.
				serviceListener.onPaymentFailure("Request timeout. Please try again.");
			}
		});
		
	}

}
