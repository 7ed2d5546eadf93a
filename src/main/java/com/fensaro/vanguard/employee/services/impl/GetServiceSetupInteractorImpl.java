/*
 * Posts a RequestInput through the helper and delivers the GetServiceSetupResponseParser result,
 * or a fixed failure message, to a GetServiceSetupServiceListener through its own pair of
 * callbacks rather than the ServiceListener methods.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetServiceSetupResponseParser;
import com.fensaro.vanguard.employee.services.GetServiceSetupInteractor;
import com.fensaro.vanguard.employee.services.GetServiceSetupServiceListener;

public class GetServiceSetupInteractorImpl implements GetServiceSetupInteractor {
    private final ICommunicationHelper helper;
    /**
     * Set by addServiceSetupInteractor; it has to be registered before the reply to
     * sendGetServiceSetupInteractor arrives, or the callbacks throw NullPointerException.
     */
    private GetServiceSetupServiceListener serviceListener;


    public GetServiceSetupInteractorImpl(final ICommunicationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void addServiceSetupInteractor(final GetServiceSetupServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }


    @Override
    public void sendGetServiceSetupInteractor(final RequestInput paramInput) {
        helper.executePost(paramInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // Unlike the ServiceListener path, only the parsed object is passed, with no extra
                // arguments.
                serviceListener.allGetServiceSetupService(new GetServiceSetupResponseParser().parse(response));
            }

            @Override
            public void onResponseFailure(VolleyError error) {

                // The VolleyError is ignored; any failure gives this same text.
                serviceListener.onGetServiceSetupServiceFailed("Request timeout. Please try again.");
            }
        });
    }
}
