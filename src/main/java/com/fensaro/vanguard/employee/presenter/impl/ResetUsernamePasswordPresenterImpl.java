/*
 * Sends a SOAP request that resets an employee's username and password, and reports the outcome to
 * the view. resetUsernamePassword fills the template with the stored consumer ticket and the given
 * user name, sets headers, registers this presenter as listener, then sends. onResponseRecieved
 * shows the part of a non-empty error before the first '^', or reports success; onReponseFailed
 * reports a network error.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.ResetUsernamePassword;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.ResetUsernamePasswordPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.ResetUsernamePasswordViewListener;

import java.util.HashMap;

public class ResetUsernamePasswordPresenterImpl implements ResetUsernamePasswordPresenter,ServiceListener{

	private final ResetUsernamePasswordViewListener view;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;
	
	public ResetUsernamePasswordPresenterImpl(ResetUsernamePasswordViewListener view,
            ServiceInteractor serviceInteractor) {
        this.view = view;
        // CSIApp.context must be set before construction; it is used to load the raw template.
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
	}


	@Override
	public void resetUsernamePassword(String userName) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.employee_resetusername_password,context);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##USERNAME##", userName);
		HashMap<String, String> parameters = new HashMap<String,String>();
		parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/Employee_ResetUsernamePassword");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// Registered before sendParameters so the reply is delivered to this instance.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
		
	}
	

	@Override
	public void onResponseRecieved(Object response, ErrorMessage message,
			int count) {
		// Any other response type throws ClassCastException; message and count are not read. A
		// null response notifies nothing, and "Unknown user^7" shows "Unknown user".
		ResetUsernamePassword parse = (ResetUsernamePassword) response;
		if(null != parse) {
            if(null != parse.getErrorMsg() && parse.getErrorMsg().length()>0){
                String[] tempStr = parse.getErrorMsg().split("\\^");
                String errorMsg = tempStr[0];
                view.showErrorMessageResetUsernamePassword(errorMsg);
             }
            else{
            	view.onResetUsernamePasswordSuccess(parse);
            }
        }
		
	}

	@Override
	public void onReponseFailed(String response) {
		// The failure text is ignored.
		view.onNetworkErrorResetUsernamePassword();
		
	}

}
