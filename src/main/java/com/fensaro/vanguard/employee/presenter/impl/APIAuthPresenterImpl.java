package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.APIAuthPresenter;
import com.fensaro.vanguard.employee.services.AuthConsumerAPIListener;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.viewlisteners.APIAuthViewListener;

import java.util.HashMap;

/**
 * Presenter that fetches a consumer auth ticket and stores it in preferences under
 * "ConsumerAuthTicket", where other presenters read it when building their requests.
 */
public class APIAuthPresenterImpl implements APIAuthPresenter, AuthConsumerAPIListener {

    private final APIAuthViewListener authView;
    private final ServiceInteractor serviceInteractor;
    private final Context context = CSIApp.context;

    public APIAuthPresenterImpl(ServiceInteractor addServiceInteractor,APIAuthViewListener authView) {
        this.serviceInteractor=addServiceInteractor;
        this.authView=authView;
    }

    /**
     * Requests a consumer auth ticket; the outcome is reported to the view.
     */
    @Override
    public void authenticateConsumerAPI() {

        RequestInput inputParms =new RequestInput();
        inputParms.body= Util.getXmlResource(R.raw.authapiconsumer,context);

        HashMap<String, String> parameters=new HashMap<>();
        parameters.put("SOAPAction","http://www.vendorapi.example/ApiService/AuthenticateAPIConsumer");
        parameters.put("Content-Type","text/xml;charset=UTF-8");
        inputParms.headers=parameters;

        // The listener is registered before sending, so a response that arrives quickly still
        // reaches onResponseRecieved.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * Called when the service responded.
     * @param value - the response object; here the consumer auth ticket.
     * @param errorMessage - set if the request failed.
     */
    @Override
    public void onResponseRecieved(Object value, ErrorMessage errorMessage, int responseCode) {

        if(errorMessage!=null){
            authView.onAuthReponseFailure();
        }
        else{
            // On success the value is cast to String; any other response type would throw
            // ClassCastException here.
            String authTicket = (String) value;
            // The ticket is stored before the view is told of success, so code run from
            // onAuthSuccess that reads "ConsumerAuthTicket" sees the new value.
            CSIPreferences csiPrefs = new CSIPreferences(context);
            csiPrefs.addOrUpdateString("ConsumerAuthTicket",authTicket);
            authView.onAuthSuccess();
        }
    }

    /**
     * Called when no response could be obtained from the service.
     */
    @Override
    public void onReponseFailed(String response) {
        authView.onAuthNetworkError();
    }

}
