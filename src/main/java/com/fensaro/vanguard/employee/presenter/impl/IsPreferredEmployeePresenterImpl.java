/*
 * Asks the backend whether an employee is a preferred employee at a given site, using the same
 * build, register, send and callback sequence as the other presenters.
 * createisPrefereddEmployeeRequest fills a raw XML template with the stored consumer and employee
 * tickets plus the employee id and site id. isPrefereddEmployee adds this presenter as listener
 * and then sends. The interactor's success or failure callback is forwarded to the view with no
 * further checks.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.IsPreferredEmployee;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.IsPreferredEmployeePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.IsPreferredEmployeeViewListener;

import java.util.HashMap;

public class IsPreferredEmployeePresenterImpl implements IsPreferredEmployeePresenter, ServiceListener {

	private ICommunicationHelper helper;
	private IsPreferredEmployeeViewListener view;
	private Context context;
	private ServiceInteractor serviceInteractor;
	private CSIPreferences csiPrefs;

	/**
	 * The view and interactor are injected; context and preferences come from CSIApp.context,
	 * which must be set before construction.
	 */
	public IsPreferredEmployeePresenterImpl(IsPreferredEmployeeViewListener view, ServiceInteractor serviceInteractor) {

		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

	@Override
	public void isPrefereddEmployee(String empId,String siteId) {
		RequestInput params = createisPrefereddEmployeeRequest(empId,siteId);
		// The listener is added before sending so that the reply can be routed back here.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(params);
	}


	private RequestInput createisPrefereddEmployeeRequest(String empId,String siteId) {
        RequestInput inputParms = new RequestInput();
		// Both tickets are read from preferences at build time; the ids from the caller are
		// substituted after them into their own placeholders.
		String xmlRequest = Util.getXmlResource(R.raw.is_preferred_employee, this.context);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##",csiPrefs.getString("EmployeeAuthTicket"));
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest,"##EMPLOYEEID##",empId);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SITEID##",siteId);
		HashMap<String, String> parameters = new HashMap<>();
		// The SOAPAction header selects the operation the shared template is sent to.
		parameters.put("SOAPAction", "http://www.vendor.example/ApiService/IsPreferredEmployee");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body= xmlRequest;
		
		return inputParms;
		
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {

		// Unlike some presenters here, no error field of the reply is examined, so any
		// IsPreferredEmployee is passed to the view as success.
		view.onIsPreferredEmployeeViewListenerSuccess((IsPreferredEmployee) response);
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// Transport failures pass their text straight to the view.
		view.showErrorMessageIsPreferredEmployee(errorResponse);
	}



}
