/*
 * Edits one provider availability slot on a specific date. The old start and end minutes are
 * swapped for new ones in a request built from the emp_edit_avail_by_specific_date XML and the
 * stored employee and consumer tickets. The presenter adds itself as the ServiceInteractor's
 * listener, sends the request, and then sorts the reply. A non-empty error message, trimmed at the
 * first caret, goes to the error callback first. A non-empty value string is next and is shown in
 * full as an error. Only a reply with both empty reaches the success callback.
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
import com.fensaro.vanguard.employee.presenter.EmpEditAvailBySpecificDatePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpEditProviderAvailBySpecificDateViewListener;

import java.util.HashMap;

public class EmpEditAvailBySpecificDatePresenterImpl implements EmpEditAvailBySpecificDatePresenter, ServiceListener {
	private final EmpEditProviderAvailBySpecificDateViewListener view;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	public EmpEditAvailBySpecificDatePresenterImpl(EmpEditProviderAvailBySpecificDateViewListener view, ServiceInteractor serviceInteractor) {
		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

    /**
     * The date is passed through as given, so its format must already match what the template
     * expects.
     */
    @Override
    public void EmpEditAvailBySpecificDate(String siteId, String date, String oldStartMin, String oldEndMin, String newStartMin, String newEndMin) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.emp_edit_avail_by_specific_date, context);

        StringBuffer errorMessage = new StringBuffer();

        // Ticket placeholders are filled first, then the site, date and minute values; each
        // placeholder is distinct, so this order does not change the output.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        // The date fills ##AVDATE##, where the day-based presenter fills ##DAY##; otherwise the
        // two requests are built the same way.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##AVDATE##", date);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OLDSTARTMIN##", oldStartMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OLDENDMIN##", oldEndMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NEWSTARTMIN##", newStartMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NEWENDMIN##", newEndMin);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_EditProviderAvailBySpecificDate");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // The listener is added before sending so the interactor can call back into this
        // presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object serviceResponse, ErrorMessage error, int serviceID) {
        EmpAddRemoveAvailByDOW message = null;
        message = (EmpAddRemoveAvailByDOW) serviceResponse;
        // With a null response the method returns, and the view is never notified.
        if(message == null) { return; }
        // When an error message is present, only its part before the first caret is shown. For
        // "Date locked^3" the user sees "Date locked".
        if(message.getErrorMsg() != null && message.getErrorMsg().length() > 0){
            String[] errXml = message.getErrorMsg().split("\\^");
            String errMsg = errXml[0];
            view.showErrorMessageEditProvAvailBySpecificDate(errMsg);
        }
        else if(message.getValue().length() > 0){
            view.showErrorMessageEditProvAvailBySpecificDate(message.getValue());
        }
        else{
            // The success callback runs only after both the error message and the value have
            // proved empty.
            view.onEditProvAvailBySpecificDateSuccess((EmpAddRemoveAvailByDOW)serviceResponse);
        }
    }

    @Override
    public void onReponseFailed(String errMsg) {
        // Null or empty failure text is discarded, and the view gets no failure callback.
        if(errMsg == null || errMsg.length() <= 0) { return; }
        // This trims at the first caret, matching the response path, so both routes show errors in
        // the same form.
        String[] errXml = errMsg.split("\\^");
        String errorMessage = errXml[0];
        view.showErrorMessageEditProvAvailBySpecificDate(errorMessage);
    }
}
