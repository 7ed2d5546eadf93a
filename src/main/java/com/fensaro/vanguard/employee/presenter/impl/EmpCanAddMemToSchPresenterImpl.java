/*
 * Sends a SOAP request asking the server whether a member can be added to a given schedule, and
 * forwards the answer to a view. The request method fills an XML template's ticket, schedule GUID
 * and member-number placeholders, sets SOAP headers, registers itself with the service interactor
 * and sends. The answer object or the failure text goes straight to the view listener.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCanAddMemberToSch;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpCanAddMemToSchPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpCanAddMemToSchViewListener;

import java.util.HashMap;

public class EmpCanAddMemToSchPresenterImpl implements EmpCanAddMemToSchPresenter,ServiceListener {

    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    private EmpCanAddMemToSchViewListener view;

    public EmpCanAddMemToSchPresenterImpl(EmpCanAddMemToSchViewListener view, ServiceInteractor serviceInteractor) {
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        this.view =  view;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * The member number comes first in the argument list here, the reverse of EmpAddScheduleMem,
     * so callers passing both values must keep the order straight.
     */
    @Override
    public void empCanAddMemToSch(String mMemNumToAdd, String mScheduleGuid) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.emp_can_add_member_to_sch,
                context);

        // The tickets are read from preferences on each call, so the request uses whatever is
        // stored at that moment.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##EMPLOYEETICKET##",
                csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SCHEDULEGUID##",
                mScheduleGuid);
        // The template for this operation uses the ##MEMNUM## placeholder, not ##MEMNUMTOADD##. A
        // mismatched token would leave the placeholder text in the body.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##MEMNUM##", mMemNumToAdd);

        // HashMap for passing header information
        HashMap<String, String> parameters = new HashMap<>();
        // The header must name the same operation as the template loaded above.
        parameters.put(
                "SOAPAction",
                "http://www.soap-vendor.example/ApiService/Employee_CanAddMemberToSchedule");
        parameters.put(
                "Content-Type",
                "text/xml;charset=UTF-8");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // The presenter registers before sending so the reply reaches this instance.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errResponse, int callerId) {
        // No null check or error inspection is done here. The view receives whatever object
        // arrives, cast to EmpCanAddMemberToSch. errResponse and callerId are ignored.
        view.onEmpCanAddMemToSchSuccess((EmpCanAddMemberToSch) response);
    }

    @Override
    public void onReponseFailed(String errResponse) {
        // The raw failure text, possibly null or empty, is handed to the view unchanged.
        view.showErrorMessageEmpCanAddMemToSch(errResponse);
    }
}
