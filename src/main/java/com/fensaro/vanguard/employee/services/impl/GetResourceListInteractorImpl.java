/*
 * Issues a POST through the injected helper; a successful reply is parsed by GetResourcesParser
 * and passed with null and 0 to the listener, and any failure is reported as one fixed message.
 * The listener field is null until addServiceListener runs, and both callbacks read it unchecked,
 * so register it before calling sendParameters.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetResourcesParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetResourceListInteractorImpl implements
        ServiceInteractor {

    private final ICommunicationHelper helper;
    private ServiceListener serviceListener;

    public GetResourceListInteractorImpl(ICommunicationHelper helper) {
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
            public void onResponseSuccess(String success) {

                // The parser is created per reply, and its result is forwarded without any check.
                serviceListener.onResponseRecieved(new GetResourcesParser()
                        .parse(success), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // Only this fixed text reaches the listener; the error is discarded.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }

        });
    }

}
