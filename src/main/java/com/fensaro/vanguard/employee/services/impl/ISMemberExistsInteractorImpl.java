/*
 * Posts a RequestInput through the helper and forwards the IsMemberExistsParser result, or a fixed
 * failure text, to the registered ServiceListener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.IsMemberExistsParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class ISMemberExistsInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper helper;
    /**
     * Null until addServiceListener runs; a reply arriving before that makes the callback throw
     * NullPointerException.
     */
    private ServiceListener serviceListener;


    public ISMemberExistsInteractorImpl(final ICommunicationHelper helper) {
        this.helper = helper;
    }
    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(final RequestInput paramInput) {
        // Nothing is returned to the caller; results arrive only through the listener.
        helper.executePost(paramInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // The parser result is passed on without any check, followed by null and 0.
                serviceListener.onResponseRecieved(new IsMemberExistsParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // Any VolleyError, timeout or not, produces this message.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
