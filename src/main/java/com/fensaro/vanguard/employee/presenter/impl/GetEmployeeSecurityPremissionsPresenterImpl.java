/*
 * Builds a SOAP request for one employee's security permissions across a list of sites, and hands
 * the server's reply back to a view. getEmployeeSecurityPermissions has the private builder fill
 * an XML template from raw resources with the stored consumer ticket, the employee ID and one int
 * element per site, and add the SOAPAction and Content-Type headers. It then registers this object
 * as the interactor's listener and sends. The reply comes back through onResponseRecieved as a
 * list for the view, or through onReponseFailed with the error text.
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
import com.fensaro.vanguard.employee.presenter.GetEmployeeSecurityPermissionsPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetEmployeeSecurityPermissionsViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class hold the implementaion of the get employee security permissions presenter
 **/
public class GetEmployeeSecurityPremissionsPresenterImpl implements
        GetEmployeeSecurityPermissionsPresenter, ServiceListener {

    /**
     * Receives both the permission list and any error text; set once, by the constructor.
     */
    private GetEmployeeSecurityPermissionsViewListener view;
    private ICommunicationHelper helper;

    private Context context;
    private ServiceInteractor serviceInteractor;
    private CSIPreferences csiPrefs;

    public GetEmployeeSecurityPremissionsPresenterImpl(GetEmployeeSecurityPermissionsViewListener view,
                                             ServiceInteractor serviceInteractor) {
        this.view = view;
        // Taken from the application-wide static CSIApp.context rather than from the view; used
        // here only to load the XML template.
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        // The ticket is read from these preferences each time a request is built, so the value
        // sent is the one stored at send time, not at construction.
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * This method is used to call the service to get the employee security permissions
     */
    @Override
    public void getEmployeeSecurityPermissions(String employeeID, ArrayList<String> siteID) {
        RequestInput params = createGetEmployeeSecurityPermissionsRequest(employeeID, siteID);
        // Registered before sendParameters so the interactor already has this object to call back
        // when the reply arrives.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(params);
    }
    /**
     * @param : employeeID, siteID
     * @description: This function creates the get employee security permissions request
     */
    private RequestInput createGetEmployeeSecurityPermissionsRequest(String employeeID, ArrayList<String> siteID) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util
                .getXmlResource(R.raw.get_employee_security_permissions, context);
        StringBuffer sbSiteId = new StringBuffer();

        // Each replacement works on the string returned by the previous one, so the placeholders
        // are filled one after another in the same body.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEEID##", employeeID);

        // One <apis:int> element per site replaces the empty siteID element of the template
        sbSiteId.append("<apis:siteID>");
        // Example: siteID ["3","7"] gives
        // <apis:siteID><apis:int>3</apis:int><apis:int>7</apis:int></apis:siteID>. An empty list
        // gives an empty siteID element, and a null list throws NullPointerException at size().
        for (int i = 0; i < siteID.size(); i++) {
            sbSiteId.append("<apis:int>");
            sbSiteId.append(siteID.get(i));
            sbSiteId.append("</apis:int>");
        }
        sbSiteId.append("</apis:siteID>");

        // The search text has to match the template's empty element character for character,
        // whitespace included, for the built list to take its place.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:siteID><apis:int></apis:int></apis:siteID>",
                sbSiteId.toString());


        HashMap<String, String> parameters = new HashMap<String, String>();
        // SOAPAction tells the server which operation to run; it has to name the same operation as
        // the template body.
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/GetEmployeeSecurityPermissions");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        return inputParms;
    }

    /**
     * @param : response
     * @description: This function passes the received permissions to the view
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        // errorMessage and param are not read, so every reply reaches the success callback. A
        // response that is not an ArrayList throws ClassCastException here.
        view.onGetEmployeeSecurityPermissionsSuccess((ArrayList) response);
    }

    /**
     * @param : errorResponse
     * @description: This function handle the socket error response
     */
    @Override
    public void onReponseFailed(String errorResponse) {
        // Failures from the network layer take this path; the error string is passed to the view
        // unchanged.
        view.showErrorMessageGetEmployeeSecurityPermissions(errorResponse);
    }

}
