/*
 * Posts the request through the helper and parses a successful reply with
 * GetProviderScheduleListParser, configured by a flag fixed at construction; the result reaches
 * the listener with null and 0, and a failure yields one fixed message. The flag defaults to false
 * unless the two-argument constructor supplies it. The listener must be set via addServiceListener
 * before a reply arrives.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetProviderScheduleListParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetProviderScheduleListInteractorImpl implements
        ServiceInteractor {

    private final ICommunicationHelper helper;
    private ServiceListener serviceListener;
    /**
     * False from the one-argument constructor, the caller's value from the two-argument one; it is
     * never changed afterwards.
     */
    private boolean isActivityReport;

    public GetProviderScheduleListInteractorImpl(
            ICommunicationHelper helper) {
        this.helper = helper;
        this.isActivityReport = false;
    }

    public GetProviderScheduleListInteractorImpl(
            ICommunicationHelper helper, boolean isReport) {
        this.helper = helper;
        this.isActivityReport = isReport;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput requestInput) {
        helper.executePost(requestInput, new ICommunicator() {

            @Override
            public void onResponseSuccess(String success) {

                // Every parser this instance creates gets the same flag, so one instance cannot
                // mix report and non-report parsing.
                serviceListener.onResponseRecieved(
                        new GetProviderScheduleListParser(isActivityReport)
                                .parse(success), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // The same text is reported for every failure.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }

        });
    }

}
