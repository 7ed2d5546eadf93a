/*
 * Sends a SOAP request that adds a member, given by member number, to the schedule identified by a
 * GUID, and forwards the outcome to a view. The request method fills an XML template's ticket,
 * schedule and member placeholders, sets SOAP headers, registers itself with the service
 * interactor and sends. The two callbacks pass the result through to the view listener without
 * inspecting it.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmpAddScheduleMember;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpAddScheduleMemPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpAddSchedulerMemViewListener;

import java.util.HashMap;

public class EmpAddScheduleMemPresenterImpl implements EmpAddScheduleMemPresenter,ServiceListener {

    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    private EmpAddSchedulerMemViewListener view;

    public EmpAddScheduleMemPresenterImpl(EmpAddSchedulerMemViewListener view, ServiceInteractor serviceInteractor) {
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        this.view =  view;
        // The preferences object is created per presenter and read on each request for the current
        // auth tickets.
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void EmpAddScheduleMem(String mScheduleGuid, String mMemToAdd) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.emp_add_sch_member,
                context);

        // Both tickets are read at call time. Whatever the preferences hold at that moment goes
        // into the request.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##EMPLOYEETICKET##",
                csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SCHEDULEGUID##",
                mScheduleGuid);
        // The member number is substituted as given, with no trimming or validation in this class.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##MEMNUMTOADD##",
                mMemToAdd);


        // HashMap for passing header information
        HashMap<String, String> parameters = new HashMap<>();
        // The SOAPAction header names the operation this body is built for.
        parameters.put(
                "SOAPAction",
                "http://www.soap-vendor.example/ApiService/Employee_AddScheduleMember");
        parameters.put(
                "Content-Type",
                "text/xml;charset=UTF-8");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // The presenter registers before sending so the reply comes back to its callbacks.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errResponse, int callerId) {
        // The response goes to the view with no null check and no look at its error fields.
        // errResponse and callerId are ignored. The cast requires the interactor to deliver an
        // EmpAddScheduleMember.
        view.onEmpAddSchedulerMemSuccess((EmpAddScheduleMember) response);
    }

    @Override
    public void onReponseFailed(String errResponse) {
        // The failure text is passed on unchanged, including null, empty or caret-separated
        // values, so the view must cope with all of them.
        view.showErrorMessageEmpAddSchedulerMem(errResponse);
    }
}
