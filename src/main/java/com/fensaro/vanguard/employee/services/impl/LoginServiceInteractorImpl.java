/*
 * Posts the RequestInput through the communication helper and passes the
 * AuthenticateEmployeeParser result to the registered ServiceListener; on failure it passes null
 * where the other interactors pass a fixed text.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.AuthenticateEmployeeParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * Implementation class for login service.
 */
public class LoginServiceInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    /**
     * Set by addServiceListener, which is declared last but must still be called before a reply
     * arrives, or the callbacks throw NullPointerException.
     */
    private ServiceListener serviceListener;

    public LoginServiceInteractorImpl(ICommunicationHelper communicationHelper) {
        this.communicationHelper = communicationHelper;
    }


    /**
     * Overriding sendParameters with paramInput as parameters which are to be sent to  backend
     */
    @Override
    public void sendParameters(RequestInput paramInput) {

        communicationHelper.executePost(paramInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // The parsed result goes out with null and 0 as the other two arguments.
                serviceListener.onResponseRecieved(new AuthenticateEmployeeParser().parse(response),null,0);
            }
            @Override
            public void onResponseFailure(VolleyError error) {
                // Listeners get null here, so any handling of the failure text must cope with a
                // null message.
                serviceListener.onReponseFailed(null);
            }
        });
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }
}
