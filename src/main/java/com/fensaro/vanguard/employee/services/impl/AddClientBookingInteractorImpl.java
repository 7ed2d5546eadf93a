package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.AddClientOfBookingParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * Posts the add-client-to-booking request and passes the parsed reply to the single registered
 * listener.
 */
public class AddClientBookingInteractorImpl implements ServiceInteractor {


    private final ICommunicationHelper communicationHelper;

    private ServiceListener serviceListener;

    public AddClientBookingInteractorImpl(ICommunicationHelper communicationHelper) {

        this.communicationHelper = communicationHelper;
    }
    @Override
    public void sendParameters(RequestInput requestInput) {

        // The listener has to be registered before a reply comes back, otherwise the callback
        // throws a NullPointerException.
        communicationHelper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {

                serviceListener.onResponseRecieved(new AddClientOfBookingParser().parse(response),null,0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {

                // Every failure is reported with the same timeout message, whatever the actual
                // cause of the error.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {

        this.serviceListener = serviceListener;
    }
}
