package com.fensaro.vanguard.employee.services.impl;

import android.content.Context;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.AuthenticateAPIConsumerParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * Posts the consumer authentication request and passes the parsed reply, with a null error and
 * code 0, to the listener.
 */
public class APIAuthInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper mCommunicationHelper;
    private Context mContext;

    private ServiceListener serviceListener;

    public APIAuthInteractorImpl(ICommunicationHelper communicationHelper,Context context) {

        this.mCommunicationHelper = communicationHelper;
        this.mContext = context;
    }

    @Override
    public void sendParameters(RequestInput requestInput) {

        // serviceListener has to be set before the reply arrives, otherwise the callback throws a
        // NullPointerException.
        mCommunicationHelper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {

                // The parser gets the context, so parsing may make use of app resources.
                serviceListener.onResponseRecieved(new AuthenticateAPIConsumerParser(mContext).parse(response),null,0);

            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {

                // Passes on the Volley error text as it is, unlike the sibling interactors, which
                // send a fixed message.
                serviceListener.onReponseFailed(volleyError.toString());
            }
        });
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {

        this.serviceListener = serviceListener;
    }
}
