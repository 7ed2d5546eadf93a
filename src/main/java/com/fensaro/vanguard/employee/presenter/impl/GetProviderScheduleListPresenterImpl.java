/*
 * Sends a provider schedule-list SOAP request and passes the reply to a
 * GetProviderScheduleListViewListener. getProviderScheduleList fills an XML template from the
 * stored consumer ticket and the fields of a GetProviderScheduleListRequest. The isDefault flag
 * sets one template value and is also kept in a field until the reply comes back. The
 * ServiceInteractor then calls onResponseRecieved or onReponseFailed, and these route to the
 * view's success, error-message or network-error methods.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.request.GetProviderScheduleListRequest;
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetProviderScheduleListPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetProviderScheduleListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetProviderScheduleListPresenterImpl implements GetProviderScheduleListPresenter, ServiceListener {
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    private final GetProviderScheduleListViewListener view;
    /**
     * This field holds the isDefault flag of the latest request so the reply can be tagged with
     * it. A second request sent before the first reply arrives overwrites it, and both replies
     * then carry the later flag.
     */
    private boolean isDefReq;

    public GetProviderScheduleListPresenterImpl(GetProviderScheduleListViewListener view, ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void getProviderScheduleList(final GetProviderScheduleListRequest getProviderScheduleList, boolean isDefault) {
        // The flag is stored before sending because the reply comes later through the listener
        // callback, where this argument is no longer available.
        isDefReq = isDefault;
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.get_provider_schedulelist, context);
        // The consumer ticket comes from preferences, and every other placeholder comes from the
        // request object, each replaced in turn.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", getProviderScheduleList.getSiteID());
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PROVIDERID##", getProviderScheduleList.getProviderId());
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##STARTDATE##", getProviderScheduleList.getStartDate());
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ENDDATE##", getProviderScheduleList.getEndDate());
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MODFOR##", getProviderScheduleList.getModFor());
        // Only NAGTEMODULE depends on the flag. With isDefault true the template gets NAGTEMODULE
        // "false" and ALLOWSITEVIEW "false". With false it gets "true" and "false".
        if (isDefault) {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NAGTEMODULE##", "false");
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ALLOWSITEVIEW##", "false");

        } else {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NAGTEMODULE##", "true");
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ALLOWSITEVIEW##", "false");
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetProviderScheduleList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // The listener is registered before sending, so the reply is delivered to this presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object object, ErrorMessage errorMessage, int callType) {
        // A non-null ErrorMessage takes priority: its text is shown, and the response object is
        // never cast or read.
        if (errorMessage != null) {
            view.showErrorMessageProviderScheduleList(errorMessage.getErrorMessage());
        } else {
            // The cast checks only that the object is an ArrayList. Element types are not checked
            // until the view reads them, and a null object passes through as null.
            List<GetProviderScheduleList> scheduleListResult = (ArrayList<GetProviderScheduleList>) object;
            view.onProviderScheduleListSuccess(scheduleListResult, isDefReq);
        }

    }

    /**
     * Transport failures go to a separate network-error callback, and the failure string is not
     * passed on.
     */
    @Override
    public void onReponseFailed(String s) {
        view.onNetworkErrorProviderScheduleList();

    }
}
