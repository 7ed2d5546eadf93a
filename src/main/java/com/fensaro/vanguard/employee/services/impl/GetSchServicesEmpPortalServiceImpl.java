/*
 * Posts the given RequestInput through the communication helper, then reports the reply parsed by
 * GetSchServicesEmpPortalParser, or a fixed failure message, to one ServiceListener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetSchServicesEmpPortalParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetSchServicesEmpPortalServiceImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Only one listener is held; a second addServiceListener call replaces the first rather than
     * adding to it.
     */
    private ServiceListener serviceListener;


    public GetSchServicesEmpPortalServiceImpl(final ICommunicationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(final RequestInput paramInput) {
        // The callback reads the serviceListener field when the reply comes, not when the request
        // is sent, so the listener current at that moment gets the result.
        helper.executePost(paramInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                serviceListener.onResponseRecieved(new GetSchServicesEmpPortalParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
