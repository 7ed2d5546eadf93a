/*
 * Sends a request that replaces an employee's username and password and passes the result to the
 * credentials view. createUsernamePassword fills a raw XML template with both stored auth tickets
 * and the old and new credentials. It then registers this presenter with the ServiceInteractor and
 * posts the SOAP request. The response callback separates server error text from success. Any
 * transport failure becomes a generic network-error notice.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.CreateUsernamePassword;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.CreateUsernamePasswordPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.CreateUsernamePasswordViewListener;

import java.util.HashMap;

/**
 * CreateUsernamePassword 
 * Implementation of CreateUsernamePasswordPresenter responsible for view and
 * interactor communication
 */

public class CreateUsernamePasswordPresenterImpl implements CreateUsernamePasswordPresenter, ServiceListener {

	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private CreateUsernamePasswordViewListener view;
	private final CSIPreferences csiPrefs;

	public CreateUsernamePasswordPresenterImpl(ServiceInteractor serviceinteractor,CreateUsernamePasswordViewListener view) {
		
		this.context = CSIApp.context;
		this.serviceInteractor = serviceinteractor;
		this.view = view;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

	@Override
	public void createUsernamePassword(String oldUserName, String newUserName,String oldPassword, String newPassword) {
		
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.employee_create_username_password, context);

		// Both the employee and the consumer ticket come from preferences at call time, so they
		// must be stored before this is called.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		// The parameter order is old username, new username, old password, new password, and
		// swapping two arguments puts the values under the wrong placeholders.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OLDUSERNAME##", oldUserName);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NEWUSERNAME##", newUserName);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OLDPASSWORD##", oldPassword);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NEWPASSWORD##", newPassword);
		
		
		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_CreateUsernamePassword");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// Registering before sending lets the interactor route this request's callbacks here.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
		
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int errorcode) {
		CreateUsernamePassword getRule = (CreateUsernamePassword) response;
		if(getRule!=null){
			if(getRule.getErrorMsg()!=null && getRule.getErrorMsg().length()>0){
				// Unlike the other presenters, the full error text is passed on without cutting it
				// at a caret.
				view.showErrorMessageCreateUsernamePassword(getRule.getErrorMsg());
			}else{
				// The success path is taken only when the response is non-null and its error text
				// is null or empty; a null response triggers neither callback.
				view.onCreateUsernamePasswordSuccess(getRule);
		}
		}
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// Every failure takes the same network-error callback, and the failure text is not passed
		// to the view.
		view.onNetworkErrorCreateUsernamePassword();
	}

}
