/*
 * Posts a RequestInput via the communication helper and hands either the GetSchedulePayNotesParser
 * result or a fixed failure string to the one registered listener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetSchedulePayNotesParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetSchedulePayNotesInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    /**
     * Read from inside the anonymous callback, so the listener registered at reply time receives
     * the result, even if it changed after sending.
     */
    private ServiceListener serviceListener;

    public GetSchedulePayNotesInteractorImpl(ICommunicationHelper communicationHelper) {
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
                // A fresh parser per reply keeps no parser state between requests; the trailing
                // null and 0 are constant here.
                serviceListener.onResponseRecieved(new GetSchedulePayNotesParser().parse(response), null, 0);
            }


            @Override
            public void onResponseFailure(VolleyError error) {
                // The VolleyError argument is dropped.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });

    }
}
