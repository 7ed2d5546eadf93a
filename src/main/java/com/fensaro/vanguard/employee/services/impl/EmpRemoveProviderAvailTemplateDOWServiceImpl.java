/*
 * Sends a RequestInput as a POST via the injected ICommunicationHelper and reports back to one
 * ServiceListener. A successful reply is parsed with EmpAddRemoveAvailByDOWParser, the same parser
 * the specific-date removal class uses, so both deliver the same kind of result. A failed call
 * delivers a fixed timeout message. addServiceListener has to run first, because the callbacks use
 * the field without a null check.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpAddRemoveAvailByDOWParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class EmpRemoveProviderAvailTemplateDOWServiceImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Replaced by every addServiceListener call; only the last listener set is notified.
     */
    private ServiceListener serviceListener;

    public EmpRemoveProviderAvailTemplateDOWServiceImpl(ICommunicationHelper helper) {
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
                // No detail from volleyError reaches the listener, whatever the cause of the
                // failure.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
