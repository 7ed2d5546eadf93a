/*
 * Posts a request through the injected helper and reports the EmpAddRemoveAvailByDOWParser result,
 * or a constant failure text, to the one registered listener. The callback runs later and reads
 * the listener field at that time, so addServiceListener has to be called before the response
 * arrives or the listener will not be reached.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpAddRemoveAvailByDOWParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * 
 * @ClassName EmpAddRemoveAvailByDOWServiceImpl
 */
public class EmpAddRemoveAvailByDOWServiceImpl implements ServiceInteractor {

    /**
     * Replaced on each registration; it is read inside the asynchronous callbacks.
     */
    private ServiceListener serviceListener;
    private final ICommunicationHelper communicator;

    public EmpAddRemoveAvailByDOWServiceImpl(ICommunicationHelper communicator) {
        this.communicator = communicator;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput request) {
        // Returns immediately after handing the request to the helper; the outcome comes back
        // through the anonymous ICommunicator.
        communicator.executePost(request, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // null and 0 are passed as the last two arguments with every parsed result.
                serviceListener.onResponseRecieved(new EmpAddRemoveAvailByDOWParser()
                .parse(response), null, 0);
            }

			@Override
            public void onResponseFailure(VolleyError error) {
                // The VolleyError is discarded, so every failure arrives as this single message.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
