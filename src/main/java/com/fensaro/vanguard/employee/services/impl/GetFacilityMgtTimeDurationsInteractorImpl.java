/*
 * Sends the request body as a POST through the helper and, when text comes back, parses it with
 * GetFacilityMgtTimeDurationsParser before passing the result, null and 0 to the listener. Any
 * failure is turned into one fixed message. Call addServiceListener before sendParameters; the
 * callbacks read the listener without a null check.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetFacilityMgtTimeDurationsParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetFacilityMgtTimeDurationsInteractorImpl  implements ServiceInteractor {
	
	private final ICommunicationHelper helper;
	private ServiceListener serviceListener;

	public GetFacilityMgtTimeDurationsInteractorImpl(ICommunicationHelper helper) {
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
			public void onResponseSuccess (String success) {
				
				// The parse runs inside the success callback, so its result goes straight to the
				// listener set at reply time.
				serviceListener.onResponseRecieved(
						new GetFacilityMgtTimeDurationsParser().parse(success), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The same message is used for every failure; the error object is not consulted.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
			}

		});
	}

}
