/*
 * Posts a RequestInput through the helper and hands the reply parsed by CreateScheduleParser, or a
 * fixed failure string, to the registered ServiceListener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.CreateScheduleParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class MakeHostServiceInteractor implements ServiceInteractor {

    private final ICommunicationHelper helper;
    /**
     * Starts null and is replaced by each addServiceListener call; it must be set before a reply
     * arrives.
     */
    private ServiceListener serviceListener;

    public MakeHostServiceInteractor(ICommunicationHelper communicationHelper) {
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
                // Replies are parsed with CreateScheduleParser; null and 0 follow the result.
                serviceListener.onResponseRecieved(new CreateScheduleParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // The VolleyError is ignored; every failure yields this message.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
