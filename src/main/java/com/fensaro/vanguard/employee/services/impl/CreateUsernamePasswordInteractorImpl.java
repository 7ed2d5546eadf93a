/*
 * Posts a caller-built RequestInput through the injected communication helper and reports the
 * outcome to a single registered listener. The POST is asynchronous: a successful body is parsed
 * by CreateUsernamePasswordParser, and a failure becomes a fixed message. addServiceListener must
 * run before any response arrives, because the callback reads the listener field only at that
 * moment.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.CreateUsernamePasswordParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * 
 * @ClassName CreateUsernamePasswordInteractorImpl
 */
public class CreateUsernamePasswordInteractorImpl implements ServiceInteractor {
    /**
     * Holds one listener only; each addServiceListener call replaces the previous one.
     */
    private ServiceListener mServiceListener;
    private final ICommunicationHelper mCommunicator;

    public CreateUsernamePasswordInteractorImpl(ICommunicationHelper cHelper) {
        mCommunicator = cHelper;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        mServiceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput request) {
        mCommunicator.executePost(request, new ICommunicator() {

            @Override
            public void onResponseSuccess(String response) {
                // A new parser is built for each response, so no parser instance is shared between
                // requests; null and 0 fill the last two arguments.
                mServiceListener.onResponseRecieved(
                        new CreateUsernamePasswordParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // The VolleyError is ignored, so every kind of failure reaches the listener as
                // this same timeout text.
                mServiceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
