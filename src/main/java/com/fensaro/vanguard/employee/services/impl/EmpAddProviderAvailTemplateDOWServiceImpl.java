/*
 * Sends the caller's RequestInput as a POST and forwards the reply to the listener after
 * EmpAddRemoveAvailByDOWParser parses it. On failure the listener receives a fixed string instead
 * of the error. Results arrive in a callback, so the listener must already be registered then; the
 * field is read at callback time, not captured when the request is sent.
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
 * @ClassName EmpAddProviderAvailTemplateDOWServiceImpl
 */
public class EmpAddProviderAvailTemplateDOWServiceImpl implements
        ServiceInteractor {

    /**
     * Holds only one listener; a second addServiceListener call replaces the first.
     */
    private ServiceListener serviceListener;
    private final ICommunicationHelper communicator;

    public EmpAddProviderAvailTemplateDOWServiceImpl(ICommunicationHelper comHelper) {
        // The helper passed here is kept for the lifetime of the object and cannot be changed
        // afterwards.
        this.communicator = comHelper;
    }

    @Override
    public void addServiceListener(ServiceListener listener) {
        this.serviceListener = listener;
    }

    @Override
    public void sendParameters(RequestInput request) {
        communicator.executePost(request, new ICommunicator() {

            @Override
            public void onResponseSuccess(String response) {
                // Each success builds a new parser; its result is sent with null and 0 as the
                // remaining two arguments.
                serviceListener
                        .onResponseRecieved(
                                new EmpAddRemoveAvailByDOWParser().parse(response),
                                null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // Timeouts and every other VolleyError are all reported with this same wording.
                serviceListener
                        .onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
