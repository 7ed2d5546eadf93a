package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberInfo;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetMemberInfoPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetMemberInfoViewListener;

import java.util.HashMap;

/**
 * This class hold the implementaion of the get member info presenter
 **/
public class GetMemberInfoPresenterImpl implements
        GetMemberInfoPresenter, ServiceListener {

    private GetMemberInfoViewListener view;
    private ICommunicationHelper helper;

    private Context context;
    private ServiceInteractor serviceInteractor;
    private CSIPreferences csiPrefs;

    public GetMemberInfoPresenterImpl(GetMemberInfoViewListener view,
                                      ServiceInteractor serviceInteractor) {
        this.view = view;
        // The template is loaded through the application-wide context.
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * This function is used to call service for getting the member info by member number
     */
    @Override
    public void getMemberInfo(String memNum) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util
                .getXmlResource(R.raw.get_member_info, context);


        String replacedStringConsumer = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));

        // The member number replaces ##MEMNUM##, after the consumer ticket has been filled in.
        String strAccNum = Util.sanitizedReplaceWithoutEncode(replacedStringConsumer,
                "##MEMNUM##", memNum);

        HashMap<String, String> parameters = new HashMap<String, String>();
        // The SOAPAction must match the GetMemberInfo operation of the template.
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/GetMemberInfo");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = strAccNum;
        // The listener is registered before sending.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * @param : response
     * @description: This function passes the received member info to the view
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        // A server error comes inside the parsed member (its Message), so it goes to the view's
        // error callback, not on as a member.
        GetMemberInfo memberInfo = (GetMemberInfo) response;
        if (memberInfo.getErrorMsg() != null) {
            view.showErrorMessageGetMemberInfo(memberInfo.getErrorMsg().split("\\^")[0]);
        } else {
            view.onGetMemberInfoSuccess(memberInfo);
        }
    }

    /**
     * @param : errorResponse
     * @description: This function handle the socket error response
     */
    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text goes to the view unchanged.
        view.showErrorMessageGetMemberInfo(errorResponse);

    }
}
