/*
 * Posts a RequestInput via the injected helper and reports the GetSitesParser result, or a fixed
 * failure message, to the one registered ServiceListener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetSitesParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetSitesServiceInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    /**
     * A later addServiceListener call replaces this listener, and the pending callback then
     * notifies the new one, since it reads the field at reply time.
     */
    private ServiceListener serviceListener;

    public GetSitesServiceInteractorImpl(ICommunicationHelper communicationHelper) {
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput paramInput) {
    communicationHelper.executePost(paramInput, new ICommunicator() {
        @Override
        public void onResponseSuccess(String response) {
            // A new parser is made per reply; null and 0 fill the remaining arguments.
            serviceListener.onResponseRecieved(new GetSitesParser().parse(response), null, 0);
        }

        @Override
        public void onResponseFailure(VolleyError error) {
            // The error object is dropped, so the message is the same for every failure.
            serviceListener.onReponseFailed("Request timeout. Please try again.");
        }
    });
    }
}
