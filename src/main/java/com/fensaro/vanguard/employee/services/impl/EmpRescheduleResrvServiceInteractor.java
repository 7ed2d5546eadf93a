/*
 * Posts a RequestInput through the injected ICommunicationHelper and forwards the reply to a
 * ServiceListener. On success the response string is parsed by a new
 * EmpRescheduleReservationParser and the result is delivered with null and 0 as the extra
 * arguments. On failure a fixed timeout message is sent. Register the listener before calling
 * sendParameters, since the callbacks read it when the reply arrives.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpRescheduleReservationParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class EmpRescheduleResrvServiceInteractor implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Single slot; setting a new listener redirects any request still in flight to it.
     */
    private ServiceListener serviceListener;

    public EmpRescheduleResrvServiceInteractor(ICommunicationHelper helper) {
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
                serviceListener.onResponseRecieved(new EmpRescheduleReservationParser().parse(response), null, 0);
            }
            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // The same text is reported for every kind of failure, because the error object is
                // not inspected.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
