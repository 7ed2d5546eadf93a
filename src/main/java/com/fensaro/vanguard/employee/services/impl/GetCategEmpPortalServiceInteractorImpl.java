/*
 * Sends a RequestInput as a POST through the injected ICommunicationHelper and reports back to a
 * single ServiceListener. A successful response string is parsed by a new
 * GetCategoriesEmployeePortalParser and delivered with null and 0. A failed request delivers a
 * fixed timeout message. addServiceListener must be called before the reply arrives, because the
 * callbacks use the field directly.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetCategoriesEmployeePortalParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetCategEmpPortalServiceInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Holds one listener; each addServiceListener call overwrites it.
     */
    private ServiceListener serviceListener;

    public GetCategEmpPortalServiceInteractorImpl(ICommunicationHelper helper) {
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
                serviceListener.onResponseRecieved(new GetCategoriesEmployeePortalParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // The same message is sent for every failure, since the error is ignored.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });

    }
}
