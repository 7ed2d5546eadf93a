/*
 * Posts a RequestInput via the injected ICommunicationHelper and hands the result to a
 * ServiceListener. On success the response text is parsed by a new GetCommissionReportParser and
 * delivered with null and 0. On failure the listener receives a null message rather than the
 * timeout text most sibling interactors send. The listener must be set before the reply comes
 * back.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetCommissionReportParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetCommissionReportInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Must be non-null when a callback runs, because it is dereferenced without a check.
     */
    private ServiceListener serviceListener;

    public GetCommissionReportInteractorImpl(ICommunicationHelper helper) {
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
                serviceListener.onResponseRecieved(new GetCommissionReportParser().parse(response), null, 0);
            }
            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // Sends null, so the listener needs to cope with a missing failure message.
                serviceListener.onReponseFailed(null);
            }
        });
    }
}
