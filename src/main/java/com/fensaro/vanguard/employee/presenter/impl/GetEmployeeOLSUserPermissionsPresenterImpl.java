/*
 * Loads an employee's OLS user permissions for a site and reports them to an
 * OLSUserPermissionsViewListener. getEmployeeOLSUserPermissions fills the consumer ticket,
 * employee id and site id into an XML template, adds SOAP headers, registers this presenter with
 * the ServiceInteractor and sends. onResponseRecieved inspects the parsed
 * GetEmployeeOLSUserPermissions itself: an error text on it is shown, and otherwise the object is
 * delivered. onReponseFailed maps transport failures to a network-error callback.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetEmployeeOLSUserPermissions;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetEmployeeOLSUserPermissionsPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.OLSUserPermissionsViewListener;

import java.util.HashMap;

public class GetEmployeeOLSUserPermissionsPresenterImpl
implements GetEmployeeOLSUserPermissionsPresenter, ServiceListener {
	private OLSUserPermissionsViewListener  view;
	private Context                         context;
	private ServiceInteractor               serviceInteractor;
	private CSIPreferences                  csiPrefs;


	public GetEmployeeOLSUserPermissionsPresenterImpl(OLSUserPermissionsViewListener vwListener, ServiceInteractor interactor) {
		this.view                       = vwListener;
		this.context           = CSIApp.context;
		this.serviceInteractor = interactor;
		this.csiPrefs          = new CSIPreferences(CSIApp.context);
	}

	@Override
	public void getEmployeeOLSUserPermissions(String employeeID,String siteID) {
		RequestInput    inputParms = new RequestInput();
		String          xmlRequest = Util.getXmlResource(R.raw.get_employee_ols_userpermissions, context);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEEID##", employeeID);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteID); 
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction", "http://www.soapvendor.example/ApiService/GetEmployeeOLSUserPermissions");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// Registration comes before the send so this presenter is the listener when the reply is
		// delivered.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	}
	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int procedure) {

		// The outcome depends only on the parsed object, since the ErrorMessage argument is not
		// consulted, and a null response leads to no callback.
		GetEmployeeOLSUserPermissions olsUserPermissions = (GetEmployeeOLSUserPermissions)response;
		if(olsUserPermissions != null){
			// A non-empty error text takes precedence over the data, and only its part before the
			// first caret is shown, so "A^B" displays "A".
			if(olsUserPermissions.getErrorMsg() != null && olsUserPermissions.getErrorMsg().length() >0){
				String message = olsUserPermissions.getErrorMsg().split("\\^")[0];
				view.showErrorMessageOLSUserPermissions(message);
			}
			else{
				view.onOLSUserPermissionsSuccess(olsUserPermissions);
			}
		}
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// The error string is not passed on; the view shows its own network-error state.
		view.onNetworkErrorOLSUserPermissions();
	}
}
