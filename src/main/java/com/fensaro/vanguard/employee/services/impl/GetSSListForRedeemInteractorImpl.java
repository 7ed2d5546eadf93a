/*
 * Sends the given input as a POST through the communication helper and, on success, parses the
 * reply with GetSSListForRedeemParser, handing the result to the listener with null and 0. A
 * failure is turned into one fixed message. Because the listener is only assigned in
 * addServiceListener and is read without a check, that call must come before sendParameters.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetSSListForRedeemParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetSSListForRedeemInteractorImpl implements ServiceInteractor {

    /**
     * Injected once and reused for every request this instance sends.
     */
    private final ICommunicationHelper communicationHelper;
    private ServiceListener serviceListener;

    public GetSSListForRedeemInteractorImpl(
            ICommunicationHelper communicationHelper) {
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput requestInput) {
        communicationHelper.executePost(requestInput, new ICommunicator() {

            @Override
            public void onResponseSuccess(String success) {

                // The listener is looked up when the reply arrives, so a replacement set after
                // sending still receives this result.
                serviceListener.onResponseRecieved(
                        new GetSSListForRedeemParser().parse(success), null,
                        0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // The VolleyError is ignored; every failure is reported with this same text.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }

        });
    }

}
