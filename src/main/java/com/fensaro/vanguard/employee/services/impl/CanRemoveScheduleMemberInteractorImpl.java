package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.CanRemoveScheduleMemberParser;
import com.fensaro.vanguard.employee.services.RemoveScheduleInteractor;
import com.fensaro.vanguard.employee.services.RemoveScheduleServiceListener;

/**
 * Posts the remove-member check; the type argument picks how the parser reads the reply.
 */
public class CanRemoveScheduleMemberInteractorImpl implements RemoveScheduleInteractor {


    private final ICommunicationHelper helper;
    private RemoveScheduleServiceListener serviceListener;

    public CanRemoveScheduleMemberInteractorImpl(ICommunicationHelper communicationHelper) {

        this.helper = communicationHelper;
    }
    @Override
    public void addServiceListener(RemoveScheduleServiceListener serviceListener) {

        this.serviceListener = serviceListener;
    }

    @Override
    public void sendRemoveScheduleReq(RequestInput requestInput , final String type) {

        // The listener has to be registered before the reply arrives, otherwise the callback
        // throws a NullPointerException.
        helper.executePost(requestInput,new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                serviceListener.onRemoveSchedule(new CanRemoveScheduleMemberParser(type).parse(response));
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {

                // Every failure is reported with the same timeout message, whatever the real cause
                // of the error.
                serviceListener.onRemoveScheduleFailed("Request timeout. Please try again.");
            }
        });
    }
}
