/*
 * Edits one provider availability slot for a given day by replacing its old start and end minutes
 * with new ones. The request is built from the emp_edit_avail_by_dow XML and the stored employee
 * and consumer tickets. The presenter registers with the ServiceInteractor just before sending,
 * then judges the reply in three steps. First, a non-empty error message, cut at the first caret,
 * is shown as an error. Otherwise, a non-empty value string is shown as an error in full. Only
 * when both are empty does the view get the success callback.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpEditAvailByDOWPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpEditProviderAvailByDOWViewListener;

import java.util.HashMap;

public class EmpEditAvailByDOWPresenterImpl implements EmpEditAvailByDOWPresenter, ServiceListener {
	private final EmpEditProviderAvailByDOWViewListener view;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	public EmpEditAvailByDOWPresenterImpl(EmpEditProviderAvailByDOWViewListener view, ServiceInteractor serviceInteractor) {
		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

    /**
     * All six values are placed into the template as strings. The minute arguments are not checked
     * for range or order here.
     */
    @Override
    public void EmpEditAvailByDOW(String siteId, String day, String oldStartMin, String oldEndMin, String newStartMin, String newEndMin) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.emp_edit_avail_by_dow, context);

        StringBuffer errorMessage = new StringBuffer();

        // Tickets come from preferences on each call rather than being cached in the presenter.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DAY##", day);
        // The old pair and the new pair fill separate placeholders. If the arguments are swapped
        // at the call site, the request silently carries the wrong slot.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OLDSTARTMIN##", oldStartMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OLDENDMIN##", oldEndMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NEWSTARTMIN##", newStartMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NEWENDMIN##", newEndMin);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_EditProviderAvailByDayOfWeek");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // The listener must be in place when the interactor reports back, so it is added before
        // sending.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object serviceResponse, ErrorMessage error, int serviceID) {
        EmpAddRemoveAvailByDOW message = null;
        message = (EmpAddRemoveAvailByDOW) serviceResponse;
        // A null response returns quietly, and no view callback fires.
        if(message == null) { return; }
        // The error message takes priority over the value field. For "Slot overlaps^7" the view
        // shows "Slot overlaps".
        if(message.getErrorMsg() != null && message.getErrorMsg().length() > 0){
            String[] errXml = message.getErrorMsg().split("\\^");
            String errMsg = errXml[0];
            view.showErrorMessageEditProvAvailByDayOfWeek(errMsg);
        }
        else if(message.getValue().length() > 0){
            view.showErrorMessageEditProvAvailByDayOfWeek(message.getValue());
        }
        else{
            // Success is reported only when both the error message and the value are empty.
            view.onEditProvAvailByDayOfWeekSuccess((EmpAddRemoveAvailByDOW)serviceResponse);
        }
    }

    @Override
    public void onReponseFailed(String errMsg) {
        // Empty or null failure text is ignored, leaving the view without a failure callback.
        if(errMsg == null || errMsg.length() <= 0) { return; }
        // The text before the first caret is what the user sees; a message with no caret is shown
        // whole.
        String[] errXml = errMsg.split("\\^");
        String errorMessage = errXml[0];
        view.showErrorMessageEditProvAvailByDayOfWeek(errorMessage);
    }
}
