/*
 * Looks up one member by member ID and passes the parsed result to a view. getMemberInfoById fills
 * an XML template with the stored consumer ticket and the ID, sets SOAP headers, registers this
 * object as the interactor's listener and sends. A reply reaches the view's success callback as a
 * GetMemberInfoById, and a failure passes its error text to the view's error callback.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberInfoById;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetMemberInfoByIdPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetMemberInfoByIdViewListener;

import java.util.HashMap;

/**
 * This class hold the implementaion of the get member info by id presenter
 **/
public class GetMemberInfoByIdPresenterImpl implements
        GetMemberInfoByIdPresenter, ServiceListener {

    private GetMemberInfoByIdViewListener view;
    private ICommunicationHelper helper;

    private Context context;
    private ServiceInteractor serviceInteractor;
    private CSIPreferences csiPrefs;

    public GetMemberInfoByIdPresenterImpl(GetMemberInfoByIdViewListener view,
                                          ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        // The ticket is read from these preferences at request time.
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * This function is used to call service for getting the member info by member id
     */
    @Override
    public void getMemberInfoById(String memId) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util
                .getXmlResource(R.raw.get_member_info_byid, context);


        // The ticket is filled first, then the member ID is filled into that result.
        String replacedStringConsumer = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));

        String strMemId = Util.sanitizedReplaceWithoutEncode(replacedStringConsumer,
                "##MEMID##", memId);

        HashMap<String, String> parameters = new HashMap<String, String>();
        // This operation name differs from the template file name, so the two have to be kept
        // matched by hand.
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/Member_GetMemberInfoById");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = strMemId;
        // Register before sending so the interactor can call back into this object.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * @param : response
     * @description: This function passes the received member info to the view
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        // Every reply is treated as success: errorMessage and param are ignored, and a response of
        // another type throws ClassCastException.
        view.onGetMemberInfoByIdSuccess((GetMemberInfoById) response);

    }

    /**
     * @param : errorResponse
     * @description: This function handle the socket error response
     */
    @Override
    public void onReponseFailed(String errorResponse) {
        // The error text goes to the view unchanged.
        view.showErrorMessageGetMemberInfoById(errorResponse);

    }
}
