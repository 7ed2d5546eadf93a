/*
 * Sends a RequestInput as a POST via the injected ICommunicationHelper and delivers the outcome to
 * one ServiceListener. On success the response is parsed by a new GetCancParticipantAmtParser and
 * delivered with null and 0. On failure a fixed timeout message is sent. addServiceListener must
 * run before the reply comes back, since the callbacks dereference the field without checking it.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetCancParticipantAmtParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetCancelParticipantAmtServiceInteractor implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Replaced on each addServiceListener call; only the last listener hears the result.
     */
    private ServiceListener serviceListener;

    public GetCancelParticipantAmtServiceInteractor(ICommunicationHelper helper) {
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
                serviceListener.onResponseRecieved(new GetCancParticipantAmtParser().parse(response), null, 0);
            }
            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // volleyError is not examined, so every failure reports the same text.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
