/*
 * Loads a list of sites for the signed-in employee from a SOAP service and hands it to a view.
 * getAllowedSiteList builds the request through createGetAllowedSitesRequest, which picks one of
 * two XML templates and operations by the type string. It then registers this object with the
 * service interactor and sends. Both operations take only the employee and consumer tickets from
 * preferences. The reply is delivered to onResponseRecieved as a raw list, and a failure message
 * goes to the view unchanged.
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
import com.fensaro.vanguard.employee.presenter.GetAllowedSiteListPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetAllowedSitesViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class GetAllowedSitesPresenterImpl.
 */
public class GetAllowedSitesPresenterImpl implements
        GetAllowedSiteListPresenter, ServiceListener {

    /** The helper. */
    private ICommunicationHelper helper;

    /** The view listener. */
    private GetAllowedSitesViewListener view;

    /** The context. */
    private Context context;

    /** The service interactor. */
    private ServiceInteractor serviceInteractor;

    /** The csi prefs. */
    private CSIPreferences csiPrefs;

    /**
     * Instantiates a new gets the allowed sites presenter impl.
     *
     * @param view the view
     * @param serviceInteractor the service interactor
     */
    public GetAllowedSitesPresenterImpl(GetAllowedSitesViewListener view,
                                        ServiceInteractor serviceInteractor) {
        // The context is read from the static CSIApp.context, which must be set before
        // construction; the preferences wrap the same context.
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /* (non-Javadoc)
     * @see com.fensaro.vanguard.employee.presenter.GetAllowedSiteListPresenter#getAllowedSiteList(java.lang.String)
     */
    @Override
    public void getAllowedSiteList(String type) {

        // The request is built first, then this presenter registers as listener before sending, so
        // the reply comes back to the callbacks below.
        RequestInput params = createGetAllowedSitesRequest(type);
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(params);
    }

    /**
     * Creates the get allowed sites request.
     *
     * @param type the type
     * @return the request input
     */
    private RequestInput createGetAllowedSitesRequest(String type) {

        // The header map is filled inside the branch below together with the template choice, so
        // the SOAPAction always matches the template it is sent with.
        RequestInput inputParms = new RequestInput();
        HashMap<String, String> parameters = new HashMap<>();

        String xmlRequest;

        // Only the exact, case-sensitive string AllowSite selects the allowed-site list, and any
        // other non-null value selects the instructor-site operation. A null type throws
        // NullPointerException here.
        if (type.equals("AllowSite")) {
            xmlRequest = Util.getXmlResource(
                    R.raw.employee_get_allowed_sitelist, context);
            parameters.put("SOAPAction",
                    "http://api.vendor.example/ApiService/Employee_GetAllowedSiteList");
        }

        else {

            xmlRequest = Util.getXmlResource(
                    R.raw.employee_getinstructorsites, context);

            parameters.put("SOAPAction",
                    "http://api.vendor.example/ApiService/Employee_GetInstructorSites");
        }

        // Both templates receive the same two tickets; each result is reassigned so the second
        // replacement works on the text the first produced.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));

        // The content type is added after the branch, so both paths send UTF-8 XML.
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        return inputParms;
    }

    /* (non-Javadoc)
     * @see com.fensaro.vanguard.employee.services.ServiceListener#onResponseRecieved(java.lang.Object, com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage, int)
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage mError,
                                   int what) {

        // The response is passed on as a raw list, with no element type checked here; mError and
        // what are not read.
        view.onGetAllowedSitesSuccess((ArrayList) response);
    }

    /* (non-Javadoc)
     * @see com.fensaro.vanguard.employee.services.ServiceListener#onReponseFailed(java.lang.String)
     */
    @Override
    public void onReponseFailed(String error) {
        // The failure text goes to the view as received, including null.
        view.showErrorMessageGetSites(error);
    }

}
