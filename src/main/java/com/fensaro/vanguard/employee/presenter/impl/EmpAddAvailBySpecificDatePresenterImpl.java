/*
 * Adds or removes an employee's availability for one specific date and reports the server's answer
 * to the view. A flag fixed at construction decides which of two XML templates and SOAP actions
 * every call on this instance uses. EmpAddAvailBySpecificDate normalizes the start and end values,
 * fills the template with tickets, site, date and times, registers this presenter with the
 * ServiceInteractor and sends the request. The response callback treats error text or any
 * non-empty value as a failure message. Only an empty value counts as success.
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
import com.fensaro.vanguard.employee.presenter.EmpAddAvailBySpecificDatePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpAddProviderAvailBySpecificDateViewListener;

import java.util.HashMap;

/**
 * EmpAddAvailBySpecificDate
 * Implementation of EmpAddAvailBySpecificDatePresenter responsible for view and
 * interactor communication
 */

public class EmpAddAvailBySpecificDatePresenterImpl implements EmpAddAvailBySpecificDatePresenter, ServiceListener {

	private final EmpAddProviderAvailBySpecificDateViewListener view;
	private final ServiceInteractor serviceInteractor;
	private final Context context;
	private final CSIPreferences csiPrefs;
	/**
	 * True selects the remove template and action; false selects the add template and action. It
	 * cannot change after construction.
	 */
	private final boolean deleteSpecTime;

	public EmpAddAvailBySpecificDatePresenterImpl(EmpAddProviderAvailBySpecificDateViewListener view, ServiceInteractor serviceinteractor, boolean deleteSpecTime) {
		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceinteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
		this.deleteSpecTime = deleteSpecTime;
	}

	@Override
	public void EmpAddAvailBySpecificDate(String siteId, String date, String start, String end, int availWholeDay) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest;
		
		// A "-1" sentinel is sent as "0", so start "-1" with end "600" goes out as 0 and 600. The
		// equals calls throw if start or end is null.
		if(start.equals("-1")) start = "0";
		if(end.equals("-1")) end = "0";
		
		// Template choice and SOAP action below both depend on the same flag, which keeps them
		// consistent.
		if (deleteSpecTime)
			xmlRequest = Util.getXmlResource(R.raw.emp_remove_avail_by_specific_date, context);
		else{
			xmlRequest = Util.getXmlResource(R.raw.emp_add_avail_by_specific_date, context);
			// Only the add template is given the whole-day availability value; the remove request
			// leaves availWholeDay unused.
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DAYAVAILABILITY##", String.valueOf(availWholeDay));
		}
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DATE##", date);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##STARTMIN##", start);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ENDMIN##", end);

		HashMap<String, String> parameters = new HashMap<String, String>();

		// The action header must match the template chosen above, or the server receives a body
		// for a different operation.
		if (deleteSpecTime)
			parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_RemoveProviderAvailBySpecificDate");
		else
			parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_AddProviderAvailBySpecificDate");

		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);

	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int errorcode) {

		EmpAddRemoveAvailByDOW empAddRemoveAvailByDOW = (EmpAddRemoveAvailByDOW) response;

		// A null response produces no callback.
		if (empAddRemoveAvailByDOW != null) {
			if (empAddRemoveAvailByDOW.getErrorMsg() != null && empAddRemoveAvailByDOW.getErrorMsg().length() > 0) {
				String message = empAddRemoveAvailByDOW.getErrorMsg().split("\\^")[0];
				view.showErrorMessageAddProvAvailBySpecificDate(message);
			}else if(empAddRemoveAvailByDOW.getValue().length()>0){
				view.showErrorMessageAddProvAvailBySpecificDate(empAddRemoveAvailByDOW.getValue());
				}else {
					view.onAddProvAvailBySpecificDateSuccess(empAddRemoveAvailByDOW);
				}
		}
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// Null or empty failure text is dropped, and otherwise only the part before the first
		// caret is shown.
		if (errorResponse != null && errorResponse.length() > 0) {
			String message = errorResponse.split("\\^")[0];
			view.showErrorMessageAddProvAvailBySpecificDate(message);
		}
	}

}
