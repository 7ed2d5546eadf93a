/*
 * Fetches the employee service list for a site and provider pair and hands the raw list to the
 * view. getServiceList delegates building the body and headers to createGetServiceListRequest,
 * then registers this presenter with the interactor and sends the request. This template takes
 * both the consumer and the employee auth tickets, so both are read from preferences for the call.
 * Results return through onResponseRecieved as a raw ArrayList, and failures return as text
 * through onReponseFailed.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetServiceListPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetServiceListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is a implementation class of Presenter for GetServiceListPresenter and 
 * 	ServiceListener.
 */
public class GetServiceListPresenterImpl  implements GetServiceListPresenter, ServiceListener {

	private GetServiceListViewListener viewListener;
	private ICommunicationHelper communicationHelper;
	private ServiceInteractor interactor;
	private Context context;
	private CSIPreferences csiPrefs;

	public GetServiceListPresenterImpl(GetServiceListViewListener  viewListener, ServiceInteractor interactor) {

		this.viewListener = viewListener;
		this.context = CSIApp.context;
		this.interactor = interactor;
		csiPrefs = new  CSIPreferences(CSIApp.context);



	}

	@Override
	public void getServiceList(String siteId,String providerHomeSiteId) {

	   	// Building the request in its own method keeps the send path to two steps: register, then
	   	// send.
	   	RequestInput params = createGetServiceListRequest(siteId, providerHomeSiteId);
		interactor.addServiceListener(this);
		interactor.sendParameters(params);
	}

	/**
	 * Returns a fresh RequestInput on each call. Nothing is cached between requests.
	 */
	private RequestInput createGetServiceListRequest(String siteId,String providerHomeSiteId) {
		RequestInput inputParms = new RequestInput();
			String request = Util.getXmlResource(R.raw.employee_getservicelist,
					context);
			request = Util.sanitizedReplaceWithoutEncode(request, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
			// Both tickets are read at build time, so a ticket that changed after construction is
			// picked up.
			request = Util.sanitizedReplaceWithoutEncode(request, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
			// The ##SITEID## token is filled from providerHomeSiteId and ##PROVIDERID## from
			// siteId. The pairing follows these lines, not the parameter names.
			request = Util.sanitizedReplaceWithoutEncode(request, "##SITEID##", providerHomeSiteId);
			request = Util.sanitizedReplaceWithoutEncode(request, "##PROVIDERID##", siteId);



		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/Employee_GetServiceList");
		parms.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parms;
		inputParms.body = request;
		return inputParms;
	}

	@Override
	public void onResponseRecieved(Object result, ErrorMessage errorMessage, int apiType) {


		// This raw ArrayList cast lets a null result reach the view as null. A non-list result
		// throws ClassCastException.
		ArrayList mServiceList  = (ArrayList) result;
	  viewListener.onGetServiceListSuccess(mServiceList);



	}
	@Override
	public void onReponseFailed(String errorResponse) {
		viewListener.showErrorMessageGetServicesList(errorResponse);
	}
}
