/*
 * Requests an employee's security permissions across several sites. getEmployeeSecurityPermissions
 * delegates building to createGetEmployeeSecurityPermissionsRequest, which fills the consumer
 * ticket and employee id into a raw XML template, expands the site list into repeated int elements
 * and attaches SOAP headers. The presenter then registers with the ServiceInteractor and sends the
 * request. The reply is passed to the view as a raw ArrayList, and a failure's text goes to the
 * view's error callback.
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

public class GetEmployeeSecurityPermissionsPresenterImpl
implements GetEmployeeSecurityPermissionsPresenter, ServiceListener {
    private ICommunicationHelper                   helper;
    private GetEmployeeSecurityPermissionsViewListener  view;
    private Context                                context;
    private ServiceInteractor                           serviceInteractor;
    private CSIPreferences                              csiPrefs;


    public GetEmployeeSecurityPermissionsPresenterImpl(GetEmployeeSecurityPermissionsViewListener vwListener, ServiceInteractor interactor) {
        this.view                       = vwListener;
        this.context           = CSIApp.context;
        this.serviceInteractor = interactor;
        this.csiPrefs          = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void getEmployeeSecurityPermissions(String employeeID,ArrayList<String> siteID) {
        // Building is kept separate from sending, and the listener is registered only after the
        // body is complete, just before sendParameters.
        RequestInput params = createGetEmployeeSecurityPermissionsRequest(employeeID, siteID);
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(params);
    }
    private RequestInput createGetEmployeeSecurityPermissionsRequest(String employeeID,ArrayList<String> siteID) {
        RequestInput    inputParms = new RequestInput();
        String          xmlRequest = Util.getXmlResource(R.raw.get_employee_security_permissions, context);
        StringBuffer                     sbSiteId = new StringBuffer();
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEEID##", employeeID);
        // Replace the template's single empty site entry with one entry per site id
        sbSiteId.append("<apis:siteID>");
        // Each site id becomes one int element in list order: [12, 34] yields
        // <apis:siteID><apis:int>12</apis:int><apis:int>34</apis:int></apis:siteID>, and an empty
        // list yields <apis:siteID></apis:siteID>; siteID must be non-null.
        for(int i = 0;i<siteID.size();i++) {
            sbSiteId.append("<apis:int>");
            sbSiteId.append(siteID.get(i));
            sbSiteId.append("</apis:int>");
        }
        sbSiteId.append("</apis:siteID>");
        // The search text is the template's empty entry written out in full, so the list is
        // inserted only if the template contains exactly that text.
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:siteID><apis:int></apis:int></apis:siteID>", sbSiteId.toString()); 
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.soapvendor.example/ApiService/GetEmployeeSecurityPermissions");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        return inputParms;
    }
    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int procedure) {

        // The response goes to the view as a raw ArrayList whatever the ErrorMessage argument
        // holds, and its element types are not checked here.
        view.onGetEmployeeSecurityPermissionsSuccess((ArrayList) response);
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        view.showErrorMessageGetEmployeeSecurityPermissions(errorResponse);
    }
}
