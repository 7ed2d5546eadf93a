/*
 * Sends an AddUpdateClientByServiceGuid SOAP request for a member, site and service GUID, then
 * passes the reply to an AddUpdClientByServGuidViewListener. addUpdateClientByServiceGuid builds
 * the body from a raw XML template and the two stored auth tickets, registers this presenter with
 * the ServiceInteractor and sends it. The interactor answers through onResponseRecieved or
 * onReponseFailed.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.AddUpdateClientByServiceGuid;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.AddUpdateClientByServiceGuidPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.AddUpdClientByServGuidViewListener;

import java.util.HashMap;

public class AddUpdClientByServGuidPresenterImpl implements AddUpdateClientByServiceGuidPresenter, ServiceListener {
    private final AddUpdClientByServGuidViewListener view;
    private final ServiceInteractor serviceInteractor;
    private final Context context = CSIApp.context;
    /**
     * Created once per presenter. This class does not hold the tickets between calls; it reads
     * them from the store on every call.
     */
    private final CSIPreferences csiPrefs;

    public AddUpdClientByServGuidPresenterImpl(AddUpdClientByServGuidViewListener vLsitener, ServiceInteractor addServiceInteractor) {
        this.serviceInteractor=addServiceInteractor;
        view = vLsitener;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void addUpdateClientByServiceGuid(String memNum,String siteID,String serviceGuid) {
        RequestInput inputParms =new RequestInput();
        // Each step hands the XML, a ##...## token and its value to
        // Util.sanitizedReplaceWithoutEncode and keeps the returned string. The consumer ticket is
        // the one APIAuthPresenterImpl stores under "ConsumerAuthTicket".
        String xmlRequest=Util.getXmlResource(R.raw.add_update_client_by_serv_guid,context);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##",csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##MEMNUM##",memNum);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SITEID##",siteID);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##",serviceGuid);

        HashMap<String,String> parameters = new HashMap<>();
        parameters.put("SOAPAction","http://www.vendorapi.example/ApiService/AddUpdateClientByServiceGuid");
        parameters.put("Content-Type","text/xml;charset=UTF-8");

        inputParms.headers=parameters;
        inputParms.body=xmlRequest;

        // The listener is registered before the send, so it is in place whenever the interactor
        // answers.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int responseCode) {
        // Neither errorMessage nor responseCode is checked. The response must be an
        // AddUpdateClientByServiceGuid, or the cast throws.
        view.onAddUpdClientByServGuidSuccess((AddUpdateClientByServiceGuid) response);
    }

    @Override
    public void onReponseFailed(String response) {
        // The failure text goes to the view as received: there is no null check and no cut at a
        // caret, unlike the other presenters here.
        view.showErrorMessageAddUpdClientByServGuid(response);
    }
}
