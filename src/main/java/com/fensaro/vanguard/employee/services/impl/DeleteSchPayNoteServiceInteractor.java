/*
 * Sends a RequestInput as a POST and turns the reply into a DeleteSchedulePayNoteParser result for
 * the registered listener, or into a fixed error string on failure. The listener field is read
 * inside the callback when the response arrives, not when sendParameters is called.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.DeleteSchedulePayNoteParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * 
 *@ClassName: DeleteSchPayNoteServiceInteractor.java
 */
public class DeleteSchPayNoteServiceInteractor implements ServiceInteractor {

	/**
	 * Replaced on each addServiceListener call; it must be non-null before a response comes back.
	 */
	private ServiceListener serviceListener;
	private final ICommunicationHelper communicator;

	public DeleteSchPayNoteServiceInteractor(ICommunicationHelper communicator) {
		this.communicator = communicator;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput request) {
		communicator.executePost(request, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {
				// The parsed object goes out with null and 0 as the other two arguments.
				serviceListener.onResponseRecieved(new DeleteSchedulePayNoteParser()
				.parse(response), null, 0);
			}
			@Override
			public void onResponseFailure(VolleyError error) {
				// The error object is dropped; the listener cannot tell one failure cause from
				// another.
				serviceListener.onReponseFailed("Request timeout. Please try again.");
			}
		});
	}
}
