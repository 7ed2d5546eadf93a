package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.CalculateTaxAmountParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * Posts the tax calculation request and passes the parsed result to the registered listener.
 */
public class CalculateTaxAmountInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper communicationHelper;

    private ServiceListener serviceListener;

    public CalculateTaxAmountInteractorImpl(ICommunicationHelper communicationHelper) {

        this.communicationHelper = communicationHelper;
    }
    @Override
    public void sendParameters(RequestInput requestInput) {

        // The listener has to be registered before the reply arrives, otherwise the callback
        // throws a NullPointerException.
        communicationHelper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {

                serviceListener.onResponseRecieved(new CalculateTaxAmountParser().parse(response),null,0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {

                // Failures are reported with a null message, so listeners must handle null.
                serviceListener.onReponseFailed(null);
            }
        });
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {

    this.serviceListener = serviceListener;
    }
}
