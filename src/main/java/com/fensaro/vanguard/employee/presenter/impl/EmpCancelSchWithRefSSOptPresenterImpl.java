/*
 * Builds a SOAP request from the raw XML template emp_cancel_sch_with_refund_ss and sends it
 * through the ServiceInteractor. The request carries the two stored auth tickets and the four
 * caller values. The presenter registers itself as the interactor's listener just before sending,
 * so the outcome arrives at onResponseRecieved or onReponseFailed, and each hands it straight to
 * the view. The reply's content is not inspected here: success and failure are told apart only by
 * which callback the interactor invokes.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCancelSchWithRefSSOpt;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpCancelSchWithRefSSOptPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpCancelSchWithRefSSOptViewListener;

import java.util.HashMap;

public class EmpCancelSchWithRefSSOptPresenterImpl implements EmpCancelSchWithRefSSOptPresenter, ServiceListener {
	private final EmpCancelSchWithRefSSOptViewListener view;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	/**
	 * Both the context and the preferences come from CSIApp.context, not from the view. The
	 * context is used later only to load the XML template.
	 */
	public EmpCancelSchWithRefSSOptPresenterImpl(EmpCancelSchWithRefSSOptViewListener view, ServiceInteractor serviceInteractor) {
		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

    @Override
    public void getEmpCancelSchWithRefSSOpt(String scheduleGuid, String moduleFor, String siteId, String returnSS) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.emp_cancel_sch_with_refund_ss, context);

        // Tickets are read from preferences on every call, so a ticket stored after construction
        // is still picked up.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));

        // The caller values are substituted as passed, with no null or format check here.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", scheduleGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MODULEFOR##", moduleFor);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RETURNSS##", returnSS);

        HashMap<String, String> parameters = new HashMap<String, String>();
        // The SOAPAction header selects the remote operation, and the content type declares a
        // UTF-8 XML body.
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_CancelScheduleWithRefundSeriesSaleOption");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Adding the listener before sending gives the reply a target in this presenter's
        // ServiceListener callbacks.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object serviceResponse, ErrorMessage error, int serviceID) {
        // The response is cast and given to the view as a success. The error and serviceID
        // arguments are not read.
        view.onEmpCancelSchWithRefSSOptSuccess((EmpCancelSchWithRefSSOpt)serviceResponse);
    }

    @Override
    public void onReponseFailed(String errMsg) {
		// Failure text goes to the view unchanged, with no caret trimming and no null or empty
		// check.
		view.showErrorMessageEmpCancelSchWithRefSSOpt(errMsg);
    }
}
