/*
 * Sends an availability query built from a site, provider, service, optional resource, ModFor
 * value and date range, and passes the result to a view listener. getCommonAvailiablityForEmployee
 * copies each field of a GetCommonAvailablityForEmployeeRequest into a placeholder of a raw XML
 * template. It adds SOAP headers, registers this presenter with the ServiceInteractor and sends.
 * Replies come back through onResponseRecieved, which prefers a supplied ErrorMessage over the
 * parsed list, and failures come through onReponseFailed, which forwards the raw error text.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.request.GetCommonAvailablityForEmployeeRequest;
import com.fensaro.vanguard.employee.dataobjects.response.GetCommonAvailabilityForEmployee;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetCommonAvailiablityForEmployeePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetCommonAvailiablityForEmployeeViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * *Class			: GetCommonAvailiablityForEmployeeImpl
 *
 *  Purpose     : Get common availability for employee
 * */
public class GetCommonAvailiablityForEmployeeImpl implements GetCommonAvailiablityForEmployeePresenter,ServiceListener{
	private GetCommonAvailiablityForEmployeeViewListener  view;
	private Context                                    context;
	private ServiceInteractor                          serviceInteractor;
	private CSIPreferences                             csiPrefs;


	public GetCommonAvailiablityForEmployeeImpl(GetCommonAvailiablityForEmployeeViewListener   vwListener, ServiceInteractor interactor) {
		this.view                       = vwListener;
		this.context           = CSIApp.context;
		this.serviceInteractor = interactor;
		this.csiPrefs          = new CSIPreferences(CSIApp.context);
	}

	@Override
	public void getCommonAvailiablityForEmployee(GetCommonAvailablityForEmployeeRequest request) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest       = Util.getXmlResource(R.raw.get_common_availiablity_fo_remployee,context);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", request.getSiteID());
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PROVIDERID##", request.getProviderId());
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", request.getServiceGuid());
		// An empty resource GUID is replaced by the fixed GUID literal below, and any other value
		// is sent unchanged; getResourceGuid() must not return null, because equals is called on
		// its result.
		if(request.getResourceGuid().equals("")) {
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RESOURCEGUID##","00000000-0000-0000-0000-000000000000");
		} else {
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RESOURCEGUID##",request.getResourceGuid());
		}
		// The ModFor value and both dates are copied as given, so formatting them is the caller's
		// job.
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MODFOR##", request.getModFor());
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##STARTDATE##", request.getStartDate());
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ENDDATE##",request.getEndDate());
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction", "http://www.soapvendor.example/ApiService/GetCommonAvailiablityForEmployee");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// Registration comes before the send so this presenter is the listener when the reply is
		// delivered.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
		// Logs the request object at info level once it has been handed to the interactor.
		Log.i("GGetCommon Av",inputParms.toString());
	}

	@Override
	public void onResponseRecieved(Object response,
			ErrorMessage errorMessage, int procedure) {
		// When an ErrorMessage is present, its text is shown and the response is ignored; only
		// without one is the response cast to a list of GetCommonAvailabilityForEmployee and
		// delivered.
		if(errorMessage != null)
			view.showErrorMessageGetCommonAvailiablityForEmployee(errorMessage.getErrorMessage());
		else{
			ArrayList<GetCommonAvailabilityForEmployee> message = (ArrayList<GetCommonAvailabilityForEmployee>) response;
			view.onGetCommonAvailiablityForEmployeeSuccess(message);
		}
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// The failure string is forwarded whole, unlike the caret split used by the categories
		// presenter.
		view.showErrorMessageGetCommonAvailiablityForEmployee(errorResponse);
	}
}
