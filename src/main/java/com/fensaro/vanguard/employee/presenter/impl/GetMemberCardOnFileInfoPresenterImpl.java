/*
 * Fetches the cards on file for one member and passes the parsed result to a view.
 * getCreditCardDetailsPresenter fills an XML template with the stored consumer ticket and the
 * member ID, sets SOAP headers, registers this object as the interactor's listener and sends. A
 * reply reaches onResponseRecieved and goes to the view as a GetMemberCardOnFileInfo. A failure
 * reaches onReponseFailed, which signals only a network error.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberCardOnFileInfo;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetMemberCardOnFileInfoPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetMemberCardOnFileInfoView;

import java.util.HashMap;

/**
 * This class hold the implementaion of the get member credit cards info presenter
 **/
public class GetMemberCardOnFileInfoPresenterImpl implements
        GetMemberCardOnFileInfoPresenter, ServiceListener{

    private final GetMemberCardOnFileInfoView memberCardOnFileInfoView;

    private final Context context;
    /**
     * Not final, unlike the other fields, but assigned only in the constructor.
     */
    private ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetMemberCardOnFileInfoPresenterImpl(GetMemberCardOnFileInfoView cardInfoView,
                                                ServiceInteractor serviceInteractor) {
        memberCardOnFileInfoView = cardInfoView;
        context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * This method is used to call the service to get the Credit cards info
     */
    @Override
    public void getCreditCardDetailsPresenter(String mId) {
        RequestInput params = new RequestInput();
        // A fresh template copy is loaded per call, so earlier requests leave no filled values
        // behind.
        String xmlRequest = Util.getXmlResource(R.raw.getmembercardonfileinfo,
                context);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/GetMemberCardOnFileInfo");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        // The consumer ticket is filled first, then the member ID is filled into that result.
        String replacedStringConsumer = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));

        String replacedEmpGuid = Util.sanitizedReplaceWithoutEncode(replacedStringConsumer,
                "##MEMID##", mId);

        params.headers = parameters;
        params.body = replacedEmpGuid;
        // Register before sending so the reply is delivered to this object.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(params);
    }

    /**
     * @param : response
     * @description: This function passes the received card info to the view
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        // No error check is made here; errorMessage and param are ignored, and any response of
        // another type throws ClassCastException.
        memberCardOnFileInfoView.onMemberCardOnFileInfoSuccess((GetMemberCardOnFileInfo) response);
    }

    /**
     * @param : errorResponse
     * @description: This function handle the socket error response
     */
    @Override
    public void onReponseFailed(String errorResponse) {
        // The error text is dropped; the view is only told a network error occurred.
        memberCardOnFileInfoView.onNetworkError();

    }

}
