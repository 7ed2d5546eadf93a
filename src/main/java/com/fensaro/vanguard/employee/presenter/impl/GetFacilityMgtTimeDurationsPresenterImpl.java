/*
 * Asks the server for the time durations of one facility-management service, identified by a GUID,
 * and passes the returned list to a view. getFacilityMgtTimeDurations has the private builder fill
 * an XML template with the stored consumer and employee tickets and the GUID, and add SOAP
 * headers. It then registers this object as the interactor's listener and sends. The reply reaches
 * onResponseRecieved as a list, or onReponseFailed with error text.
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
import com.fensaro.vanguard.employee.presenter.GetFacilityMgtTimeDurationsPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetFacilityMgtTimeDurationsViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class hold the implementaion of the get facility management time durations presenter
 **/
public class GetFacilityMgtTimeDurationsPresenterImpl implements
        GetFacilityMgtTimeDurationsPresenter, ServiceListener{

    /**
     * Receives either the list of durations or an error string.
     */
    private GetFacilityMgtTimeDurationsViewListener view;
    private ICommunicationHelper helper;

    private Context context;
    private ServiceInteractor serviceInteractor;
    private CSIPreferences csiPrefs;

    public GetFacilityMgtTimeDurationsPresenterImpl(GetFacilityMgtTimeDurationsViewListener view,
                                                    ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        // Read at request time, so tickets stored after this presenter was created are the ones
        // sent.
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * This method is used to call the service to get the time durations of a service
     */
    @Override
    public void getFacilityMgtTimeDurations(String serviceGuid) {
        RequestInput params = createGetFacilityMgtTimeDurationsRequest(serviceGuid);
        // The listener is set before sending so the interactor has this object to call back.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(params);
    }

    /**
     * @param : serviceGuid
     * @description: This function creates the get facility management time durations request
     */
    private RequestInput createGetFacilityMgtTimeDurationsRequest(String serviceGuid) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util
                .getXmlResource(R.raw.get_facility_mgttime_durations, context);

        // Unlike the member requests here, this body carries two tickets, consumer and employee,
        // each read from preferences under its own key.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##",
                csiPrefs.getString("EmployeeAuthTicket"));

        // The GUID goes into the body as given; no check for null or empty is made before Util is
        // called.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##",
                serviceGuid);


        HashMap<String, String> parameters = new HashMap<String, String>();
        // Must name the same operation as the template loaded above.
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/GetFacilityMgtTimeDurations");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        return inputParms;
    }

    /**
     * @param : response
     * @description: This function passes the received time durations to the view
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        // errorMessage and param are ignored; a response that is not an ArrayList fails the cast
        // with ClassCastException.
        view.onGetFacilityMgtTimeDurationsSuccess((ArrayList) response);
    }

    /**
     * @param : errorResponse
     * @description: This function handle the socket error response
     */
    @Override
    public void onReponseFailed(String errorResponse) {
        // The error text reaches the view unchanged.
        view.showErrorMessageGetFacilityMgtTimeDurations(errorResponse);
    }

}
