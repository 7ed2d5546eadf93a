/*
 * Posts a RequestInput through the helper and passes the reply parsed by GetSitesParser, the same
 * parser GetSitesServiceInteractorImpl uses, or a fixed failure text to the listener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetSitesParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetSitedInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper helper;
    /**
     * Read by the callbacks at reply time; it must be set before then or they throw
     * NullPointerException.
     */
    private ServiceListener serviceListener;

    public GetSitedInteractorImpl(final ICommunicationHelper helper) {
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
                // Constant null and 0 follow the parsed object.
                serviceListener.onResponseRecieved(new GetSitesParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // The VolleyError details never reach the listener.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
