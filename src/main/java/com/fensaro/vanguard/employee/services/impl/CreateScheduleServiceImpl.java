package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.CreateScheduleParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * Posts the create schedule request and passes the parsed reply to the single registered listener.
 */
public class CreateScheduleServiceImpl implements ServiceInteractor {

    private final ICommunicationHelper helper;

    private ServiceListener serviceListener;

    public CreateScheduleServiceImpl(ICommunicationHelper helper) {

        this.helper = helper;
    }
    @Override
    public void sendParameters(RequestInput requestInput) {

        // The listener has to be set before the reply arrives, otherwise the callback throws a
        // NullPointerException.
        helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {

                serviceListener.onResponseRecieved(new CreateScheduleParser().parse(response),null,0);

            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {

                // Every failure, whatever its cause, is reported with the same fixed timeout
                // message.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {

        this.serviceListener = serviceListener;
    }
}
