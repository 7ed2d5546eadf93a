/*
 * Sends a RequestInput as a POST via the injected ICommunicationHelper and forwards the outcome to
 * one ServiceListener. A successful reply goes through a new EmployeeIsManagerParser and the
 * parsed value is delivered with null and 0. A failed one delivers a fixed timeout message.
 * addServiceListener has to be called first, since the callbacks use the field directly.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmployeeIsManagerParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class EmployeeIsMngrServiceInteractor implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Single listener; a later addServiceListener call replaces it for requests already in flight.
     */
    private ServiceListener serviceListener;

    public EmployeeIsMngrServiceInteractor(ICommunicationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(final RequestInput input) {
        helper.executePost(input, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                serviceListener.onResponseRecieved(new EmployeeIsManagerParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // The error object is ignored, so every failure cause reports identically.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
