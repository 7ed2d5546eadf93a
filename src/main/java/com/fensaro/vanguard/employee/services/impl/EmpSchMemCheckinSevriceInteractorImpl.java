/*
 * Posts a RequestInput through the injected ICommunicationHelper and hands the parsed reply to a
 * ServiceListener. The boolean given to the constructor is stored and passed to a new
 * EmpScheMembersCheckinParser on each successful response, so one instance always parses with the
 * same setting. A failure delivers a fixed timeout message. The listener must be set before the
 * reply arrives.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpScheMembersCheckinParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class EmpSchMemCheckinSevriceInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Assigned only in the constructor, so it stays fixed for the life of the instance. Create a
     * separate instance to parse with the other value.
     */
    private boolean isCheckinreq;
    private ServiceListener serviceListener;

    public EmpSchMemCheckinSevriceInteractorImpl(ICommunicationHelper helper, boolean isCheckin) {
        this.isCheckinreq = isCheckin;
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
                // A fresh parser is built on each response, taking the flag's value at that
                // moment.
                serviceListener.onResponseRecieved(new EmpScheMembersCheckinParser(isCheckinreq).parse(response), null, 0);
            }
            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // The VolleyError is discarded; every failure produces the same message.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
