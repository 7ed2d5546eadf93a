/*
 * Posts a RequestInput through the communication helper and passes the reply, parsed by
 * GetSchScheduleListParser, or a fixed failure text to the registered ServiceListener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetSchScheduleListParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetSchScheduleListInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Must be set through addServiceListener before the reply arrives; otherwise either callback
     * calls a method on null and throws NullPointerException.
     */
    private ServiceListener serviceListener;


    public GetSchScheduleListInteractorImpl(final ICommunicationHelper helper) {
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
                // A new parser is made for each reply; the extra arguments are always null and 0
                // here.
                serviceListener.onResponseRecieved(new GetSchScheduleListParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // The error object is ignored, so every failure reaches the listener as the same
                // timeout text.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
