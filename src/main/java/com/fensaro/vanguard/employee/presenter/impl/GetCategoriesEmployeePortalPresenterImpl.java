/*
 * Fetches the portal's category list for one site. getCategoriesEmployeePortal fills a raw XML
 * template with the stored consumer ticket and the site id, wraps it with SOAP headers in a
 * RequestInput, registers this presenter with the ServiceInteractor and sends it. The interactor
 * then calls back onResponseRecieved with the parsed list, which reaches the view only when it is
 * non-null. On failure it calls onReponseFailed with an error string, and only the text before its
 * first caret is shown.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetCategoriesEmployeePortal;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetCategoriesEmployeePortalPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetCategoriesEmpPortalViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCategoriesEmployeePortalPresenterImpl implements GetCategoriesEmployeePortalPresenter, ServiceListener {
	private GetCategoriesEmpPortalViewListener  view;
	private Context                             context;
	private ServiceInteractor                   serviceInteractor;
	private CSIPreferences                      csiPrefs;


	public GetCategoriesEmployeePortalPresenterImpl(GetCategoriesEmpPortalViewListener  vwListener, ServiceInteractor interactor) {
		this.view              = vwListener;
		// The template loader and the preferences both use the static CSIApp.context captured
		// here.
		this.context           = CSIApp.context;
		this.serviceInteractor = interactor;
		this.csiPrefs          = new CSIPreferences(CSIApp.context);
	}

	@Override
	public void getCategoriesEmployeePortal(String siteID) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.get_categories_employee_portal, context);
		// The ticket is read from preferences on every call, so a ticket stored after this
		// presenter was built is still used.
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteID);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction", "http://www.soapvendor.example/ApiService/GetCategoriesEmployeePortal");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// Registration comes before sendParameters so this presenter is already the listener when
		// the reply is delivered.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	}
	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int procedure) {
		
		ArrayList<GetCategoriesEmployeePortal> getCategoriesEmployeePortalList = (ArrayList<GetCategoriesEmployeePortal>) response; 
		
		// A null list produces no view callback at all.
		if(getCategoriesEmployeePortalList != null)
			view.onGetCategoriesEmpPortalSuccess(getCategoriesEmployeePortalList);
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		if(errorResponse !=  null && errorResponse.length() > 0){
			// Only the part before the first caret reaches the view: "A^B" becomes "A", and a
			// string with no caret is shown whole.
			String message = errorResponse.split("\\^")[0];
			view.showErrorMessageGetCategoriesEmpPortal(message);
		}
	}
}
