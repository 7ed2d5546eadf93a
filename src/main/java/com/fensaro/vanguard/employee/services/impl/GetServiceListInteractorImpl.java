/*
 * Posts a RequestInput via the helper and reports the GetServiceListParser result or a fixed
 * failure text to one ServiceListener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetServiceListParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetServiceListInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * The callback reads this field when the reply comes, so the latest registered listener is the
     * one notified.
     */
    private ServiceListener serviceListener;


    public GetServiceListInteractorImpl(final ICommunicationHelper helper) {
        this.helper = helper;
    }
    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }
    @Override
    public void sendParameters(final RequestInput paramInput) {
        // Each call posts a separate request with its own callback; several calls in flight all
        // report to the same listener.
        helper.executePost(paramInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // A new parser instance is made for each successful reply.
                serviceListener.onResponseRecieved(new GetServiceListParser().parse(response), null, 0);
            }
            @Override
            public void onResponseFailure(VolleyError error) {
                // Same text for every kind of VolleyError.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
