/*
 * Sends a RequestInput as a POST through the injected ICommunicationHelper and reports the outcome
 * to a single ServiceListener. A successful response string is parsed by a new
 * EmpHasLaunchSchPermParser and delivered; a failure delivers a fixed timeout message.
 * addServiceListener must be called before the reply arrives, because both callbacks read the
 * listener field only when they run.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpHasLaunchSchPermParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class EmpHasLaunchSchPermServiceInteractor implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Holds one listener only; calling addServiceListener again replaces it, even for a request
     * already sent.
     */
    private ServiceListener serviceListener;

    public EmpHasLaunchSchPermServiceInteractor(ICommunicationHelper helper) {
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
                // The parsed value goes first, with null and 0 always filling the other two
                // arguments.
                serviceListener.onResponseRecieved(new EmpHasLaunchSchPermParser().parse(response), null, 0);
            }
            @Override
            public void onResponseFailure(VolleyError volleyError) {
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
