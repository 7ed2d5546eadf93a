/*
 * Posts a caller-built request asynchronously and delivers either an EmpAddScheduleMemParser
 * result or a fixed failure string to the registered listener. The order of calls matters:
 * addServiceListener must come before the response arrives, because both callbacks dereference the
 * listener field at that point.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpAddScheduleMemParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * 
 * @ClassName EmpAddMemToSchServiceInteractorImpl
 */
public class EmpAddMemToSchServiceInteractorImpl implements ServiceInteractor{

	/**
	 * Overwritten by each addServiceListener call; there is no list of listeners.
	 */
	private ServiceListener serviceListener;
    /**
     * Final and set by the constructor, so each call to sendParameters uses the same helper.
     */
    private final ICommunicationHelper communicator;

    public EmpAddMemToSchServiceInteractorImpl(ICommunicationHelper communicator) {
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
                // Parses the raw body and forwards it with null and 0 as the remaining arguments.
                serviceListener.onResponseRecieved(new EmpAddScheduleMemParser()
                .parse(response), null, 0);
            }
            @Override
            public void onResponseFailure(VolleyError error) {
                // The VolleyError carries the real cause, but only this constant text reaches the
                // listener.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
