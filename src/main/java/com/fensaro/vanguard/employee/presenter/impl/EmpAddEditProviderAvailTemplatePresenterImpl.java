/*
 * Saves an employee's availability template for a date range and tells the view whether the server
 * accepted it. EmpAddEditProviderAvailTemplate fills a raw XML template with the stored tickets,
 * site, start and end dates and template id, then registers this presenter with the
 * ServiceInteractor and sends it. The response is judged first by its exception flag and message
 * and then by whether its value is all digits. Transport failures are trimmed at the first caret
 * before display.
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
import com.fensaro.vanguard.employee.presenter.EmpAddEditProviderAvailTemplatePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpAddEditProviderAvailTemplateViewListener;

import java.util.HashMap;

/**
 * EmpAddEditProviderAvailTemplate
 * Implementation of EmpAddEditProviderAvailTemplatePresenter responsible for view and
 * interactor communication
 */

public class EmpAddEditProviderAvailTemplatePresenterImpl implements EmpAddEditProviderAvailTemplatePresenter, ServiceListener {

	private final EmpAddEditProviderAvailTemplateViewListener view;
	private final ServiceInteractor serviceInteractor;
	private final Context context;
	private final CSIPreferences csiPrefs;

	public EmpAddEditProviderAvailTemplatePresenterImpl(EmpAddEditProviderAvailTemplateViewListener view,ServiceInteractor serviceinteractor) {
		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceinteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

	
	@Override
	public void EmpAddEditProviderAvailTemplate(String siteId, String startDate, String endDate, String tempId) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.emp_add_edit_avail_template, context);
		StringBuffer sbTimeList=new StringBuffer();
		// Both tickets come from preferences at call time, so they must already be saved by the
		// login flow.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##START_DATE##", startDate);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##END_DATE##", endDate);
		// Each argument fills exactly one placeholder.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TEMP_ID##", tempId);
				
		HashMap<String, String> parameters = new HashMap<String, String>();

		// The SOAPAction value selects the server operation that matches this template.
		parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_AddEditProviderAvailTemplate");
		
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// Registering first makes sure the reply reaches this presenter's callbacks.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
		
	}

	
	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int errorcode) {

		EmpAddRemoveAvailByDOW empAddRemoveAvailByDOW=(EmpAddRemoveAvailByDOW)response;
		// A purely numeric value means the template was saved
		String regex="\\d+";
		if(empAddRemoveAvailByDOW!=null){
			// An error is reported this way only when the exception flag is set and a non-empty
			// message exists. The message is cut at the first caret, so "Overlap^9" shows
			// "Overlap".
			if(empAddRemoveAvailByDOW.isException() && empAddRemoveAvailByDOW.getMessage()!=null && empAddRemoveAvailByDOW.getMessage().length()>0){
			String message = empAddRemoveAvailByDOW.getMessage().split("\\^")[0];
			view.showErrorMessageAddEditProviderAvailTemplate(message);
		
			}
			else if(empAddRemoveAvailByDOW.getValue().matches(regex)){
				view.onAddEditProviderAvailTemplateSuccess(empAddRemoveAvailByDOW);
			}else{
				view.showErrorMessageAddEditProviderAvailTemplate(empAddRemoveAvailByDOW.getValue());
			}
	    }
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// Null or empty failure text causes no view update.
		if(errorResponse!=null && errorResponse.length()>0){
			String message = errorResponse.split("\\^")[0];
			view.showErrorMessageAddEditProviderAvailTemplate(message);
		}
	}

}
