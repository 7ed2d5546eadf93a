/*
 * Requests the resource list for a site and service over SOAP and hands the reply to a
 * GetResourcesListViewListener. getResourceList fills an XML template with the stored consumer
 * ticket, the site GUID and the service GUID. It then registers this presenter with the
 * ServiceInteractor and sends the request. The interactor's callbacks route an error message, a
 * resource list or a network failure to the matching view method.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.Resources;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetResourceListPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetResourcesListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GetResourceListPresenterImpl implements GetResourceListPresenter, ServiceListener {
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    private final GetResourcesListViewListener view;

    public GetResourceListPresenterImpl(GetResourcesListViewListener view, ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }


    @Override
    public void getResourceList(String siteGuid, String serviceGuid) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getresources, context);
        // Three placeholders are replaced in order: the consumer ticket from preferences, then the
        // site and service GUIDs from the arguments.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", serviceGuid);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetResourceList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // The presenter registers itself before sending, so the reply reaches onResponseRecieved
        // below.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }

    @Override
    public void onResponseRecieved(Object object, ErrorMessage errorMessage, int callType) {
        // When the ErrorMessage is present, only its text reaches the view, and the response
        // object is ignored.
        if (errorMessage != null) {
            view.showErrorMessageProviderResourceList(errorMessage.getErrorMessage());
        } else {
            // The unchecked cast confirms only the ArrayList type. The Resources element type is
            // assumed, not verified.
            ArrayList<Resources> scheduleListResult = (ArrayList<Resources>) object;
            view.onResourcesListSuccess(scheduleListResult);
        }
    }

    @Override
    public void onReponseFailed(String s) {
        // On a failed call the view's onNetworkErrorProviderScheduleList method is called, and the
        // failure string is dropped.
        view.onNetworkErrorProviderScheduleList();
    }
}
