/*
 * Posts a RequestInput through the injected ICommunicationHelper and passes the result to the
 * registered ServiceListener. Success runs the response text through EmpAddRemoveAvailByDOWParser,
 * which the day-of-week template removal class also uses. Failure sends a fixed message. The
 * listener has to be set with addServiceListener before the response comes back, since the
 * callbacks dereference it at that point.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpAddRemoveAvailByDOWParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class EmpRemoveProviderAvailBySpecificDateServiceImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Read when a callback fires, not when sendParameters is called, so the latest listener set
     * receives the result.
     */
    private ServiceListener serviceListener;

    public EmpRemoveProviderAvailBySpecificDateServiceImpl(ICommunicationHelper helper) {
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
                serviceListener.onResponseRecieved(new EmpAddRemoveAvailByDOWParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // The VolleyError is ignored, so timeouts, server errors and connection errors all
                // produce the same text.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
