/*
 * Posts a caller-supplied request and hands the reply, parsed by EmpAddRemoveAvailByDOWParser, to
 * the listener set through addServiceListener. Failures are reported only as a fixed text. Because
 * the result is delivered asynchronously, register the listener before calling sendParameters.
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
 * @ClassName EmpAddAvailBySpecificDateServiceImpl
 */
public class EmpAddAvailBySpecificDateServiceImpl implements ServiceInteractor {

    private ServiceListener serviceListener;
    /**
     * Set once in the constructor; every request from this instance goes through the same helper.
     */
    private final ICommunicationHelper communicator;

    public EmpAddAvailBySpecificDateServiceImpl(ICommunicationHelper communicator) {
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
                // Uses the same parser as the other availability interactors here, so the listener
                // receives that parser's result type; null and 0 fill the remaining arguments.
                serviceListener.onResponseRecieved(new EmpAddRemoveAvailByDOWParser()
                        .parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // Whatever the VolleyError holds, only this fixed message is passed on.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }

}
