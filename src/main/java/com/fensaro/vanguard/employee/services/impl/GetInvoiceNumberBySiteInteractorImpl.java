/*
 * Posts the given input via the helper and, on success, delivers the result of
 * GetInvoiceNumberBySiteParser to the listener together with null and 0. On failure the listener
 * is called with null instead of a message. The listener field starts out null, so
 * addServiceListener must be called before a reply can arrive.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetInvoiceNumberBySiteParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetInvoiceNumberBySiteInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper helper;
    private ServiceListener serviceListener;

    public GetInvoiceNumberBySiteInteractorImpl(ICommunicationHelper helper) {
        this.helper = helper;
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

                // Each success builds a new parser and forwards whatever it returns without
                // checking it.
                serviceListener.onResponseRecieved(new GetInvoiceNumberBySiteParser().parse(success), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // No message text is given here, so the listener receives null and must handle it.
                serviceListener.onReponseFailed(null);
            }

        });
    }

}
