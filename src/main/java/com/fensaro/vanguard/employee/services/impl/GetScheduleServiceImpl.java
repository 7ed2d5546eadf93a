/*
 * Posts a RequestInput through the injected helper and passes the GetScheduleParser result, or a
 * fixed failure text, to the registered ServiceListener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetScheduleParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetScheduleServiceImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Holds one listener at a time; registering again overwrites it, and none is set until
     * addServiceListener runs.
     */
    private ServiceListener serviceListener;


    public GetScheduleServiceImpl(final ICommunicationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(final RequestInput paramInput) {
        // sendParameters returns nothing; all results come back only through the listener
        // callbacks below.
        helper.executePost(paramInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                serviceListener.onResponseRecieved(new GetScheduleParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // Every failure, whatever its cause, is reported with this same timeout message.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
