/*
 * Posts a RequestInput through the shared helper and routes the GetScheduleMembersParser result or
 * a fixed timeout message to the registered ServiceListener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetScheduleMembersParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetScheduleMembersServiceInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Not final and starts as null, so addServiceListener must run before a reply arrives or the
     * callbacks throw NullPointerException.
     */
    private ServiceListener serviceListener;

    public GetScheduleMembersServiceInteractorImpl(ICommunicationHelper communicationHelper) {
        this.helper = communicationHelper;
    }

    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput paramInput) {
        // There are two outcomes only: a response string goes to the parser and
        // onResponseRecieved, and any VolleyError goes to onReponseFailed.
        helper.executePost(paramInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                serviceListener.onResponseRecieved(new GetScheduleMembersParser().parse(response), null, 0);
            }
            @Override
            public void onResponseFailure(VolleyError error) {
                // The message text is the same for any failure, not only for timeouts.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
