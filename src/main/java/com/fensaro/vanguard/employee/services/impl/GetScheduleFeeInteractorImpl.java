/*
 * Posts a RequestInput via the injected helper and forwards the GetScheduleFeeParser result, or a
 * fixed error string, to the registered listener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetScheduleFeeParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetScheduleFeeInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    private ServiceListener serviceListener;

    /**
     * The helper is fixed at construction; every sendParameters call on this instance goes through
     * it.
     */
    public GetScheduleFeeInteractorImpl(ICommunicationHelper communicationHelper) {
        this.helper = communicationHelper;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput paramInput) {
        helper.executePost(paramInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // The listener gets the parsed object with null and 0 as the last two arguments;
                // nothing else is passed on success.
                serviceListener.onResponseRecieved(new GetScheduleFeeParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // Whatever the VolleyError holds, the listener only ever sees this one message.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
