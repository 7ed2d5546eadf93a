package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.CanMemResSelectedDurSchWithoutSSParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * Posts the check of whether a member can reserve the selected duration schedule, and passes the
 * parsed result to the listener.
 */
public class CanMemberReserveSelectedDurationScheduleWithoutSSOnteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    private ServiceListener serviceListener;

    public CanMemberReserveSelectedDurationScheduleWithoutSSOnteractorImpl(ICommunicationHelper communicationHelper) {

        this.communicationHelper = communicationHelper;
    }
    @Override
    public void sendParameters(RequestInput requestInput) {

        // The listener has to be set before the reply arrives, otherwise the callback throws a
        // NullPointerException.
        communicationHelper.executePost(requestInput ,new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {

                serviceListener.onResponseRecieved(new CanMemResSelectedDurSchWithoutSSParser().parse(response),null,0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {

                // Failures are reported with a null message, so the listener must be able to
                // handle null.
                serviceListener.onReponseFailed(null);
            }
        });
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {

        this.serviceListener = serviceListener;
    }
}
