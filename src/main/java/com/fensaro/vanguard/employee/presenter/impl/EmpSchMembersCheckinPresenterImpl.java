/*
 * Checks one member into a schedule, or undoes that check-in, through a SOAP call, and reports the
 * outcome to a view. EmpSchMembersCheckin picks one of two XML templates and a matching SOAPAction
 * from the isCheckin flag. It fills in the tickets and schedule GUID, splices in a one-entry
 * member ID list, then registers this presenter and sends through the interactor. The reply is
 * judged by the interactor's ErrorMessage argument rather than by a field on the response.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeScheduleMembersCheckin;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpSchMembersCheckinPresnter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpSchMemCheckinViewListener;

import java.util.HashMap;

public class EmpSchMembersCheckinPresenterImpl implements EmpSchMembersCheckinPresnter, ServiceListener {

    private final Context context;
    private final CSIPreferences csiPrefs;
    private final ServiceInteractor serviceInteractor;
    private EmpSchMemCheckinViewListener view;

    public EmpSchMembersCheckinPresenterImpl(final EmpSchMemCheckinViewListener view, final ServiceInteractor serviceInteractor) {
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        this.view = view;
        this.csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void EmpSchMembersCheckin(String scheduleGuid, String siteId, String memId, boolean isCheckin) {
        final RequestInput inputParms = new RequestInput();
        final HashMap<String, String> parameters = new HashMap<>();
        // The body starts as null and is always assigned by one of the two branches below.
        String xmlRequest = null;
        StringBuffer sbMemList = new StringBuffer();
        // Only the check-in template gets the site ID. The undo template is filled without it.
        if(isCheckin) {
            xmlRequest = Util.getXmlResource(R.raw.emp_sch_member_checkin, context);
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        } else {
            xmlRequest = Util.getXmlResource(R.raw.emp_sch_member_undo_checkin, context);
        }

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", scheduleGuid);
        // The list is built as a single entry. For example, memId "57" yields
        // <apis:memIdList><apis:int>57</apis:int></apis:memIdList>.
        sbMemList.append("<apis:memIdList>");
        sbMemList.append("<apis:int>");
        sbMemList.append(memId);
        sbMemList.append("</apis:int>");
        sbMemList.append("</apis:memIdList>");
        // This replaces the template's literal empty list. The match is exact text, so any
        // whitespace difference in the template leaves the list empty in the sent request.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:memIdList><apis:int></apis:int></apis:memIdList>", sbMemList.toString());
        // The SOAPAction header is chosen by the same flag as the template, which keeps the header
        // and body for the same operation.
        if(isCheckin) {
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_ScheculeMembersCheckin");
        } else {
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_ScheculeMembersUndoCheckin");
        }
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registration before sending lets the result reach this instance's callbacks.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int requestType) {
        // A non-null ErrorMessage means failure, and its text is shown. Otherwise the response is
        // cast and passed as success, including when it is null.
        if(errorMessage != null) {
            view.showErrorMessageEmpSchMemCheckin(errorMessage.getErrorMessage());
        } else {
            view.onEmpSchMemCheckinSuccess((EmployeeScheduleMembersCheckin) response);
        }
    }

    @Override
    public void onReponseFailed(String response) {
        // The failure text reaches the view unchanged.
        view.showErrorMessageEmpSchMemCheckin(response);
    }
}
