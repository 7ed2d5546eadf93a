package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.AddUpdClientByServGuidParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * Posts the add or update client by service GUID request and gives the parsed reply to the
 * registered listener.
 */
public class AddUpdateClientByServiceGuidServiceImpl implements ServiceInteractor {

    private final ICommunicationHelper communicationHelper;

    private ServiceListener serviceListener;

    public AddUpdateClientByServiceGuidServiceImpl(ICommunicationHelper communicationHelper) {

        this.communicationHelper = communicationHelper;
    }
    @Override
    public void sendParameters(RequestInput requestInput) {

        // The listener has to be set before a reply arrives, otherwise the callback throws a
        // NullPointerException.
        communicationHelper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {

                serviceListener.onResponseRecieved(new AddUpdClientByServGuidParser().parse(response),null,0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {

                // Every failure is reported with the same timeout message, whatever the actual
                // Volley error was.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {

        this.serviceListener = serviceListener;
    }
}
