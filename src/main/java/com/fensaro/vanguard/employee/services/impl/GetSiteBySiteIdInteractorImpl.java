/*
 * Posts a RequestInput via the communication helper and hands the GetSiteBySiteIdParser result, or
 * a fixed failure string, to the registered ServiceListener.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetSiteBySiteIdParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetSiteBySiteIdInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper helper;
    /**
     * There is one listener slot: addServiceListener overwrites it, and it stays null until then,
     * so a listener must be registered before the reply comes back.
     */
    private ServiceListener serviceListener;


    public GetSiteBySiteIdInteractorImpl(final ICommunicationHelper helper) {
        this.helper = helper;
    }
    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(final RequestInput paramInput) {
        helper.executePost(paramInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // The parsed object goes out with null and 0 as the other arguments; each reply is
                // parsed with a new parser.
                serviceListener.onResponseRecieved(new GetSiteBySiteIdParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // All failures share this message, whatever the VolleyError says.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
