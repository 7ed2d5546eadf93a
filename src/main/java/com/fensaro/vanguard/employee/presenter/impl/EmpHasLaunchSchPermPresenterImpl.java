/*
 * Asks the server whether the signed-in employee may launch the scheduler for one site and
 * schedule, and reports the answer to a view. empHasLaunchSchPremission fills a raw XML SOAP
 * template with two stored auth tickets and the caller's IDs, sets the SOAP headers, registers
 * this presenter with the interactor and sends the request. The interactor then calls
 * onResponseRecieved with a parsed EmpHasLaunchSchPerm or onReponseFailed with a text message.
 * Both callbacks forward to the view listener given to the constructor.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmpHasLaunchSchPerm;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpHasLaunchSchPermPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpHasLaunchSchPermViewListener;

import java.util.HashMap;

public class EmpHasLaunchSchPermPresenterImpl implements EmpHasLaunchSchPermPresenter, ServiceListener {

    private final Context context;
    private final CSIPreferences csiPrefs;
    private final ServiceInteractor serviceInteractor;
    private EmpHasLaunchSchPermViewListener view;

    public EmpHasLaunchSchPermPresenterImpl(final EmpHasLaunchSchPermViewListener view, final ServiceInteractor serviceInteractor) {
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        this.view = view;
        // The preferences are queried when each request is built, not at construction, so the
        // tickets used are those stored at send time.
        this.csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void empHasLaunchSchPremission(String siteId, String scheduleGuid) {
        final RequestInput inputParms = new RequestInput();
        final HashMap<String, String> parameters = new HashMap<>();

        String xmlRequest = Util.getXmlResource(R.raw.emp_has_launch_sch_permission, context);
        // The two tickets come from the preference keys "ConsumerAuthTicket" and
        // "EmployeeAuthTicket". Each call swaps one placeholder token in the template for its
        // value.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        // The schedule GUID argument fills the ##SERVICEGUID## token of this template.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", scheduleGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_HasLaunchSchedulerPermission");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registering this instance before sending lets the interactor route the result back to
        // onResponseRecieved or onReponseFailed here.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int requestType) {
        // The cast expects the interactor to have parsed this reply as EmpHasLaunchSchPerm. A null
        // response returns without any view callback.
        final EmpHasLaunchSchPerm empHasLaunchSchPerm = (EmpHasLaunchSchPerm) response;
        if(empHasLaunchSchPerm != null) {
            if (empHasLaunchSchPerm.getErrorMsg() != null && empHasLaunchSchPerm.getErrorMsg().length() > 0) {
                // Only the text before the first caret is shown. For example, the error "Not
                // allowed^E12" reaches the view as "Not allowed".
                final String message = empHasLaunchSchPerm.getErrorMsg().split("\\^")[0];
                view.showErrorMessageEmpHasLaunchSchPerm(message);
            } else {
                view.onEmpHasLaunchSchPermSuccess(empHasLaunchSchPerm);
            }
        }
    }

    @Override
    public void onReponseFailed(String response) {
        // The failure text goes to the view as received, with no caret trimming.
        view.showErrorMessageEmpHasLaunchSchPerm(response);
    }
}
