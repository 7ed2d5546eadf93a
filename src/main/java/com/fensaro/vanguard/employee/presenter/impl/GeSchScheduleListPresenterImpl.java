/*
 * Fetches a member's schedule entries for a site over a date range from a SOAP service and shows
 * them through a view. getProviderScheduleList copies the site id, member number and start and end
 * dates out of a GetProviderScheduleListRequest into an XML template, together with the consumer
 * ticket from preferences. It then sets the SOAP headers, registers this object with the service
 * interactor and sends. onResponseRecieved treats an empty result list as an error with a fixed
 * message, and onReponseFailed reports only a network error.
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
import com.fensaro.vanguard.employee.presenter.GetSchScheduleListPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSCHScheduleListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  GeSchScheduleListPresenterImpl implements @GetSchScheduleListPresenter.
 */
public class GeSchScheduleListPresenterImpl implements
        GetSchScheduleListPresenter, ServiceListener {

    /**
     * The view.
     */
    private final GetSCHScheduleListViewListener view;

    /**
     * The context.
     */
    private final Context context;

    /**
     * The service interactor.
     */
    private final ServiceInteractor serviceInteractor;

    /**
     * The csi prefs.
     */
    private final CSIPreferences csiPrefs;

    /**
     * Initialise the fields.
     *
     * @param view            the view
     * @param serviceInteractor the service interactor
     */
    public GeSchScheduleListPresenterImpl(
            GetSCHScheduleListViewListener view,
            ServiceInteractor serviceInteractor) {
        super();
        this.view = view;
        // The context is taken from the static CSIApp.context rather than from a parameter, so
        // that field must be set first; the preferences use it too.
        context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);

    }

    /* (non-Javadoc)
     * @see com.fensaro.vanguard.employee.presenter.GetSchScheduleListPresenter#getProviderScheduleList(com.fensaro.vanguard.employee.dataobjects.request.GetProviderScheduleListRequest)
     */
    @Override
    public void getProviderScheduleList(
            GetProviderScheduleListRequest scheduleListRequest) {
        RequestInput inputParms = new RequestInput();

        // Loads the raw XML template; only the consumer ticket is inserted here, with no employee
        // ticket.
        String xmlRequest = Util.getXmlResource(R.raw.get_sch_schedulelist,
                context);

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));

        // The remaining four tokens come from the request object, and each result is reassigned so
        // the text keeps every earlier change; the dates are inserted as the strings the request
        // holds, with no formatting here.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SITEID##",
                scheduleListRequest.getSiteID());

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##MEMNUM##",
                scheduleListRequest.getMemNum());

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##STARTDATE##",
                scheduleListRequest.getStartDate());

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##ENDDATE##",
                scheduleListRequest.getEndDate());

        HashMap<String, String> parameters = new HashMap<>();
        // The SOAPAction header selects the GetSCHSchedules operation, and the body is declared as
        // UTF-8 XML.
        parameters
                .put("SOAPAction",
                        "http://api.vendor.example/ApiService/GetSCHSchedules");

        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Registering before sending routes this request's outcome to the callbacks below.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms); }

    /* (non-Javadoc)
     * @see com.fensaro.vanguard.employee.services.ServiceListener#onResponseRecieved(java.lang.Object, com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage, int)
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage mError,
                                   int what) {

        // The response is read as a list of GetProviderScheduleList entries; mError and what are
        // not used.
        ArrayList<GetProviderScheduleList> scheduleList = (ArrayList<GetProviderScheduleList>) response;

        // A list with one or more entries goes to the view. An empty list shows the no_sch_rresult
        // string resource instead, so the success path never receives an empty list.
        if (scheduleList.size() > 0) {
            view.onSchScheduleListSuccess(scheduleList);
        } else {
            view.showErrorMessageSchScheduleList(CSIApp.getInstance().getResources().getString(R.string.no_sch_rresult));
        }

    }

    /* (non-Javadoc)
     * @see com.fensaro.vanguard.employee.services.ServiceListener#onReponseFailed(java.lang.String)
     */
    @Override
    public void onReponseFailed(String errorCode) {

        // The error code is ignored, and the view only learns that the call failed.
        view.onNetworkErrorSchScheduleList();

    }
}
