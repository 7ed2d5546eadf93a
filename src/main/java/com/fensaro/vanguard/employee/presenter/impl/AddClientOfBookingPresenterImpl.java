/*
 * Sends an AddClientOfBooking SOAP request for a member, site and service, then reports the reply
 * to an AddClientOfBookingViewListener. addClientOfBookingPresenter builds the request with
 * createIsMemberExistsRequest, registers this presenter with the ServiceInteractor and sends the
 * request. The interactor answers through onResponseRecieved or onReponseFailed. The consumer and
 * employee tickets are read from CSIPreferences when the request is built, so they must already be
 * stored there; APIAuthPresenterImpl stores the consumer ticket after a successful authentication.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.AddCilentOfBooking;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.AddClientOfBookingPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.AddClientOfBookingViewListener;

import java.util.HashMap;

public class AddClientOfBookingPresenterImpl implements AddClientOfBookingPresenter, ServiceListener {
    private AddClientOfBookingViewListener view;
    private Context context;
    private ServiceInteractor serviceInteractor;
    /**
     * Store that the two auth tickets are read from each time a request is built.
     */
    private CSIPreferences csiPrefs;


    public AddClientOfBookingPresenterImpl(AddClientOfBookingViewListener viewListener, ServiceInteractor serviceInteractor) {
        view = viewListener;
        context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs= new CSIPreferences(CSIApp.context);
    }

    @Override
    public void addClientOfBookingPresenter(String memNum,String siteId,String servTicket) {
        RequestInput params = createIsMemberExistsRequest(memNum,siteId,servTicket);
        // The listener is registered before the send, so it is in place whenever the interactor
        // answers.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(params);

    }

    /**
     * Loads the add_client_of_booking template. Each step hands the current XML, a ##...## token
     * and its value to Util.sanitizedReplaceWithoutEncode and keeps the returned string.
     */
    private RequestInput createIsMemberExistsRequest(String memNum,String siteId,String servTicket) {
        RequestInput inputParms =new RequestInput();
        String xmlRequest=Util.getXmlResource(R.raw.add_client_of_booking,context);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##",csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##MEMNUM##",memNum);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SITEID##",siteId);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##",servTicket);
        HashMap<String,String> parameters = new HashMap<>();
        parameters.put("SOAPAction","http://www.vendorapi.example/ApiService/AddClientOfBooking");
        parameters.put("Content-Type","text/xml;charset=UTF-8");
        inputParms.headers=parameters;
        inputParms.body=xmlRequest;
        return inputParms;

    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int responseCode) {
        // errorMessage and responseCode are not checked here. The response is cast to
        // AddCilentOfBooking, so any other non-null type throws ClassCastException, while null
        // reaches the view as null.
        view.onAddClientOfBookingViewListenerSuccess((AddCilentOfBooking) response);
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // A null or empty error string gives the view no callback at all. Otherwise only the text
        // before the first caret is shown, e.g. "Booking full^E12" gives "Booking full".
        if(errorResponse != null && errorResponse.length()>0) {
            String errorText = errorResponse.split("\\^")[0];
            view.showErrorMessageAddClientOfBookingViewListener(errorText);
        }
    }
}
