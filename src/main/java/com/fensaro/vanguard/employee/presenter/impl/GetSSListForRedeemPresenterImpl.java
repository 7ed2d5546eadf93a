/*
 * Requests the list used for redeeming against a schedule and passes the server's reply to a
 * GetSSListForRedeemViewListener. getSSListForRedeem fills an XML template with the stored
 * consumer ticket and four caller-supplied values, site, service GUID, member number and schedule
 * GUID. It then registers this presenter with the ServiceInteractor and sends the request. A
 * received reply goes to the view's success method, and a failure string goes to its error-message
 * method.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetSSListForRedeemPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSSListForRedeemViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GetSSListForRedeemPresenterImpl implements GetSSListForRedeemPresenter, ServiceListener {
    private Context context;
    private GetSSListForRedeemViewListener view;
    private ICommunicationHelper helper;
    private ServiceInteractor serviceInteractor;
    private CSIPreferences csiPrefs;

    /**
     * The preferences are built from the static CSIApp.context, the same context used to load the
     * XML template.
     */
    public GetSSListForRedeemPresenterImpl(GetSSListForRedeemViewListener view, ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * getSSListForRedeem(String siteID, String serviceGuid, String memberNumber, String scheduleGuid)
     * requests the SS list for redeem from the web service.
     *
     */
    @Override
    public void getSSListForRedeem(String siteID, String serviceGuid, String memberNumber, String scheduleGuid) {
        RequestInput inputParms = new RequestInput();
        // The request string starts empty but is replaced by the loaded template before any
        // placeholder is filled.
        String getResListRequest = "";
        HashMap<String, String> parameters = new HashMap<String, String>();
        getResListRequest = Util.getXmlResource(R.raw.getsslistforredeem, context);
        // Five placeholders are filled in sequence. The consumer ticket comes from preferences on
        // each call, and the site, service GUID, member number and schedule GUID come from the
        // arguments.
        getResListRequest = Util.sanitizedReplaceWithoutEncode(getResListRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        getResListRequest = Util.sanitizedReplaceWithoutEncode(getResListRequest, "##SITEID##", siteID);
        getResListRequest = Util.sanitizedReplaceWithoutEncode(getResListRequest, "##SERVICEGUID##", serviceGuid);
        getResListRequest = Util.sanitizedReplaceWithoutEncode(getResListRequest, "##MEMNUM##", memberNumber);
        getResListRequest = Util.sanitizedReplaceWithoutEncode(getResListRequest, "##SCHEDULEGUID##", scheduleGuid);
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetSSListForRedeem");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = getResListRequest;
        // Registration comes before sending, so the interactor can call back into this presenter
        // when the reply arrives.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * onResponseRecieved(Object object, ErrorMessage errorMessage, int webAction)
     * @param object the object
     * @param errorMessage the error message
     * @param webAction the web action
     */
    @Override
    public void onResponseRecieved(Object object, ErrorMessage errorMessage, int webAction) {
        // The response object is cast to a raw ArrayList and handed over directly. The
        // errorMessage and webAction arguments are not consulted, so every received reply reaches
        // the success method.
        view.onGetSSListForRedeemSuccess((ArrayList) object);
    }

    /**
     * onReponseFailed(String responseCode)
     * @param responseCode String
     */
    @Override
    public void onReponseFailed(String responseCode) {
        // The failure string is passed to the view's error-message method, rather than to a
        // separate network-error callback.
        view.showErrorMessageGetSSListForRedeem(responseCode);
    }
}
