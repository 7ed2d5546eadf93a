/*
 * Posts a RequestInput via the communication helper and passes the IsPreferredEmployeeParser
 * result, or a fixed failure message, to the registered ServiceListener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.IsPreferredEmployeeParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class IsPreferredEmployeeInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Holds a single listener; registering again replaces it, and the reply goes to whichever
     * listener is set when it arrives.
     */
    private ServiceListener serviceListener;


    public IsPreferredEmployeeInteractorImpl(final ICommunicationHelper helper) {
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
                // A new parser is made for every reply; the second and third arguments are always
                // null and 0 here.
                serviceListener.onResponseRecieved(new IsPreferredEmployeeParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // The VolleyError is not examined, so every failure gives the same text.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
