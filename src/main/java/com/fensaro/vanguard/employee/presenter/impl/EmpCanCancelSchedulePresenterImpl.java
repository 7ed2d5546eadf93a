/*
 * Sends a SOAP request asking whether an employee may cancel a given schedule, and forwards the
 * answer to a view. The request method fills an XML template's two ticket placeholders plus the
 * schedule GUID, the ##MODULEFOR## value and the site id. It then sets SOAP headers, registers
 * itself with the service interactor and sends. The result object or the failure text goes
 * unchanged to the view listener.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCanCancelScheduleResp;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpCanCancelSchedulePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpCanCancelScheduleViewListener;

import java.util.HashMap;

public class EmpCanCancelSchedulePresenterImpl implements EmpCanCancelSchedulePresenter,ServiceListener {

    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    private EmpCanCancelScheduleViewListener view;

    public EmpCanCancelSchedulePresenterImpl(EmpCanCancelScheduleViewListener view, ServiceInteractor serviceInteractor) {
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        this.view =  view;
        // The preferences wrapper is built on the application context and read on each request for
        // the current tickets.
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * The method returns nothing. The answer arrives later through onResponseRecieved or
     * onReponseFailed.
     */
    @Override
    public void EmpCanCancelSchedule(String mScheduleGuid, String mFacilityNumber, String mSiteId) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.can_employee_cancel_schedule,
                context);

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##EMPLOYEETICKET##",
                csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SCHEDULEGUID##",
                mScheduleGuid);
        // The mFacilityNumber argument fills the ##MODULEFOR## placeholder, so a caller must pass
        // the value the template expects under that token.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##MODULEFOR##",
                mFacilityNumber);

        // The site id is substituted as given, with no checks for empty or null in this class.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SITEID##", mSiteId);

        // HashMap for passing header information
        HashMap<String, String> parameters = new HashMap<>();
        // The header names the operation and must stay in step with the template resource above.
        parameters.put(
                "SOAPAction",
                "http://www.soap-vendor.example/ApiService/Employee_CanCancelSchedule");
        parameters.put(
                "Content-Type",
                "text/xml;charset=UTF-8");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Registration comes before the send so the interactor reports back to this presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errResponse, int callerId) {
        // The response is cast to EmpCanCancelScheduleResp and passed on with no null check or
        // error inspection. errResponse and callerId are ignored.
        view.onEmpCanCancelScheduleSuccess((EmpCanCancelScheduleResp) response);
    }

    @Override
    public void onReponseFailed(String errResponse) {
        // The failure text is passed on as is, including null or empty text and any
        // caret-separated parts.
        view.showErrorMessageEmpCanCancelSchedule(errResponse);
    }
}
