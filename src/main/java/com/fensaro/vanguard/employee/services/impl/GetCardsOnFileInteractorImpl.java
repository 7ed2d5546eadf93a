/*
 * Posts a RequestInput through the injected ICommunicationHelper and forwards the reply to a
 * ServiceListener. A successful response goes through a new GetCardsOnFileParser and the result is
 * delivered with null and 0 as the extra arguments. A failure delivers a fixed timeout message.
 * The listener has to be registered before the response arrives.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetCardsOnFileParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetCardsOnFileInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Read when a callback fires, so changing it after sendParameters redirects that request's
     * result.
     */
    private ServiceListener serviceListener;

    public GetCardsOnFileInteractorImpl(ICommunicationHelper helper) {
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
                serviceListener.onResponseRecieved(new GetCardsOnFileParser().parse(response), null, 0);
            }
            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // Failure details from volleyError are dropped.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
