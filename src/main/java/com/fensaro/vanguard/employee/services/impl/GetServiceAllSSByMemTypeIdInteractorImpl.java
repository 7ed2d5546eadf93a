/*
 * Posts a RequestInput through the communication helper and forwards the
 * GetServiceAllSSByMemTypeIdParser result, or a fixed failure message, to the registered listener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetServiceAllSSByMemTypeIdParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetServiceAllSSByMemTypeIdInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Needs to be set by addServiceListener before a reply lands; a null listener makes either
     * callback throw NullPointerException.
     */
    private ServiceListener serviceListener;


    public GetServiceAllSSByMemTypeIdInteractorImpl(final ICommunicationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(final RequestInput paramInput) {
        helper.executePost(paramInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // The parsed object is passed along as is, with null and 0 as the other two
                // arguments.
                serviceListener.onResponseRecieved(new GetServiceAllSSByMemTypeIdParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // The VolleyError is not read, so the listener cannot tell a timeout from any
                // other failure.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
