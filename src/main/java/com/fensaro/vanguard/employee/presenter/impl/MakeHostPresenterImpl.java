/*
 * Changes the host of a schedule by sending a filled XML template through the service interactor
 * and reporting the outcome to a change-host view. makeHost both builds and sends the request,
 * using the stored consumer and employee tickets plus the schedule, module, member and site values
 * from the caller. The reply is read as a CreatedSchedule, whose error field decides between the
 * view's error and success callbacks. Failures at the transport level go to the same error
 * callback as service-reported errors.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.MakeHostPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.ChangeHostViewListener;

import java.util.HashMap;

public class MakeHostPresenterImpl implements MakeHostPresenter, ServiceListener {

	private final ChangeHostViewListener view;
    private final Context context;
    private final CSIPreferences csiPrefs;
    private final ServiceInteractor serviceInteractor;

	/**
	 * The view and interactor are injected; context and preferences come from CSIApp.context.
	 */
	public MakeHostPresenterImpl(ChangeHostViewListener view, ServiceInteractor serviceInteractor) {

		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs= new CSIPreferences(CSIApp.context);
	}

	@Override
	public void makeHost(String scheduleGuid, String modFor, String memNum, String siteId) {
        RequestInput inputParms = new RequestInput();
		// Each placeholder is replaced in order on the string returned by the previous step,
		// starting from a fresh copy of the raw template.
		String xmlRequest = Util.getXmlResource(R.raw.employee_changehost, this.context);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", scheduleGuid);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MODULEFOR##", modFor);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", memNum);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.vendor.example/ApiService/Employee_ChangeHost");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body= xmlRequest;
		// The listener is registered just before sending, so the reply is routed back to this
		// presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
		
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        CreatedSchedule resp = (CreatedSchedule) response;
		// A null reply reaches neither view callback, so the view receives no result at all.
		if (resp != null) {
			// An empty error string counts as success, just as a missing one does.
			if (resp.getErrorMsg() != null && resp.getErrorMsg().length() > 0) {
                // Only the text before the first caret is shown; for example "Slot taken^E12"
                // becomes "Slot taken", and a message with no caret is kept whole.
                String message = resp.getErrorMsg().split("\\^")[0];
				view.showErrorMessageChangeHost(message);
			} else {
				view.onChangeHostSuccess((CreatedSchedule) response);
			}
		}
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// Transport failures use the same error display as errors reported by the service.
		view.showErrorMessageChangeHost(errorResponse);
	}

}
