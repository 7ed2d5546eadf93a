/*
 * Authenticates an employee by username and password, turning the service reply into either a
 * success or an error shown on the login view. employeeLogin builds the request from a raw XML
 * template, registers this presenter and sends it. Only the consumer ticket is read from
 * preferences here; no employee ticket goes into this request. The reply handler decides between
 * success and error by looking at the error field of the returned EmployeeInfo.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeInfo;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.LoginPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.LoginViewListener;

import java.util.HashMap;

public class LoginPresenterImpl implements LoginPresenter, ServiceListener {

	private  LoginViewListener loginView;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	/**
	 * The context and preferences come from CSIApp.context instead of from the caller.
	 */
	public LoginPresenterImpl(LoginViewListener loginView, ServiceInteractor serviceInteractor) {

		this.loginView = loginView;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

	@Override
	public void employeeLogin(String username, String password) {

		RequestInput params = createLoginRequest(username, password);
		// Adding the listener first lets the interactor call back into this presenter once the
		// reply arrives.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(params);

	}

	private RequestInput createLoginRequest(String username, String password) {
        RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.authenticate_employee, this.context);
		// The credentials fill their placeholders before the consumer ticket; each replacement
		// works on the result of the previous one.
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##USERNAME##", username);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PASSWORD##", password);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.vendor.example/ApiService/AuthenticateEmployee");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body= xmlRequest;

		return inputParms;
		
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        EmployeeInfo memberInfo = (EmployeeInfo) response;
		// A non-null error message means the service rejected the login, even though the call
		// itself succeeded.
		if (memberInfo.getErrorMessage() != null) {
			loginView.showErrorMessage(memberInfo.getErrorMessage());
		} else {
			loginView.onSuccess(memberInfo);
		}
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// The failure text is discarded; the view gets only a generic network-error signal.
		loginView.onNetworkError();
	}

}
