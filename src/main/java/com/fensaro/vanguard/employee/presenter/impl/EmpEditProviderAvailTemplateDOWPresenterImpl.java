/*
 * Edits a slot in a provider availability template for a given day, identified by template id, old
 * start and old end minutes, and sets new start and end minutes. The request is built from the
 * emp_edit_temp_avail_by_dow XML and the stored employee and consumer tickets, then sent through
 * the ServiceInteractor after the presenter registers as its listener. Before substitution, a new
 * start or end of "-1" is rewritten to "00". The reply is judged in the same three steps as the
 * other edit presenters: error message, then value, then success.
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
import com.fensaro.vanguard.employee.presenter.EmpEditProviderAvailTemplateDOWPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpEditProviderAvailTemplateDOWViewListener;

import java.util.HashMap;

public class EmpEditProviderAvailTemplateDOWPresenterImpl implements EmpEditProviderAvailTemplateDOWPresenter, ServiceListener {
	private final EmpEditProviderAvailTemplateDOWViewListener view;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	public EmpEditProviderAvailTemplateDOWPresenterImpl(EmpEditProviderAvailTemplateDOWViewListener view, ServiceInteractor serviceInteractor) {
		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

    /**
     * startMin and endMin must be non-null because equals is called on them. The old minutes and
     * tempID are sent as given.
     */
    @Override
    public void empEditProviderAvailTemplateDOW(String siteId, String day, String oldStartMin, String oldEndMin, String startMin, String endMin, String tempID) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.emp_edit_temp_avail_by_dow, context);
        // Only the new minutes are normalized. For startMin "-1" and endMin "540", the request
        // carries "00" and "540". An oldStartMin of "-1" would still be sent as "-1".
        if(startMin.equals("-1")) startMin = "00";
        if(endMin.equals("-1")) endMin = "00";
        // Tickets are read from preferences on each call, so the latest stored values are used.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DAY##", day);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OLDSTARTMIN##", oldStartMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OLDENDMIN##", oldEndMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NEWSTARTMIN##", startMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NEWENDMIN##", endMin);
        // The template id fills its own placeholder; this is the one value the day-based edit
        // without a template does not send.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TEMP_ID##", tempID);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_EditProviderAvailTemplateDOW");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Registering before sending lets the reply reach onResponseRecieved or onReponseFailed on
        // this presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object serviceResponse, ErrorMessage error, int serviceID) {
        EmpAddRemoveAvailByDOW message = null;
        message = (EmpAddRemoveAvailByDOW) serviceResponse;
        // A null response returns without any view callback.
        if(message == null) { return; }
        // A non-empty error message wins over everything else and is cut at the first caret. For
        // "Template busy^9" the view shows "Template busy".
        if(message.getErrorMsg() != null && message.getErrorMsg().length() > 0){
            String[] errXml = message.getErrorMsg().split("\\^");
            String errMsg = errXml[0];
            view.showErrorMessageEditProviderAvailTemplateDOW(errMsg);
        }
        else if(message.getValue().length() > 0){
            view.showErrorMessageEditProviderAvailTemplateDOW(message.getValue());
        }
        else{
            // The view sees success only when both the error message and the value are empty.
            view.onEditProviderAvailTemplateDOWSuccess((EmpAddRemoveAvailByDOW)serviceResponse);
        }
    }

    @Override
    public void onReponseFailed(String errMsg) {
        // Null or empty failure text is dropped, and the view is not informed.
        if(errMsg == null || errMsg.length() <= 0) { return; }
        // The first caret-separated segment is shown; text without a caret is passed through
        // whole.
        String[] errXml = errMsg.split("\\^");
        String errorMessage = errXml[0];
        view.showErrorMessageEditProviderAvailTemplateDOW(errorMessage);
    }
}
