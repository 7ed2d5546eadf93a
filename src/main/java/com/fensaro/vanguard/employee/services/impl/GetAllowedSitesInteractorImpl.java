/*
 * Posts a RequestInput through the injected ICommunicationHelper and reports the reply to a
 * ServiceListener. A successful response string is parsed by a new GetAllowedSiteListParser and
 * delivered with null and 0 as the other arguments. A failure delivers a fixed timeout message.
 * The listener must be set before the reply arrives, because it is read only when a callback runs.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetAllowedSiteListParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetAllowedSitesInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper communicationHelper;
    /**
     * Only the most recently added listener is kept and notified.
     */
    private ServiceListener serviceListener;

    public GetAllowedSitesInteractorImpl(ICommunicationHelper communicationHelper) {
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(final RequestInput input) {
        // The call returns at once; the result arrives later through one of the two callbacks.
        communicationHelper.executePost(input, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                serviceListener.onResponseRecieved(new GetAllowedSiteListParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // No information from volleyError is passed on, whatever went wrong.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
