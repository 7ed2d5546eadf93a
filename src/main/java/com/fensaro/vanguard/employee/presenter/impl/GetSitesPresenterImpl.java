/*
 * Fetches the list of sites for a given module and passes the raw list to the view. getSites
 * builds the request through createGetSitesRequest, which fills the get_sites template with the
 * consumer auth ticket and the module value and sets the SOAP headers. It then registers this
 * presenter and sends the request through the interactor. Replies come back through
 * onResponseRecieved, cast to a raw ArrayList for onGetSitesSuccess, or through onReponseFailed
 * for showErrorMessageGetSites.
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
import com.fensaro.vanguard.employee.presenter.GetSitesPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSitesViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GetSitesPresenterImpl implements  GetSitesPresenter, ServiceListener {

	/**
	 * View that receives the sites list or the error text.
	 */
	private GetSitesViewListener viewListener;
	private ICommunicationHelper communicationHelper;
	private ServiceInteractor interactor;
	private Context context;
	private CSIPreferences csiPrefs;

	public GetSitesPresenterImpl(GetSitesViewListener viewListener, ServiceInteractor interactor) {

		this.viewListener = viewListener;
		this.context = CSIApp.context;
		this.interactor = interactor;
		csiPrefs = new  CSIPreferences(CSIApp.context);
	}

	@Override
	public void getSites(String forModule) {

		// The value is named forModule here and moduleFor in the builder. Both carry the same
		// string into ##MODULEFOR##.
		RequestInput params = createGetSitesRequest(forModule);
		// The presenter is registered before the request goes out.
		interactor.addServiceListener(this);
		interactor.sendParameters(params);
	}

	private RequestInput createGetSitesRequest(String moduleFor) {
		RequestInput inputParms = new RequestInput();
		String request = Util.getXmlResource(R.raw.get_sites,
				context);
		request = Util.sanitizedReplaceWithoutEncode(request, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		request = Util.sanitizedReplaceWithoutEncode(request, "##MODULEFOR##", moduleFor);

		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/GetSites");
		parms.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parms;
		inputParms.body = request;
		return inputParms;
	}

	@Override
	public void onResponseRecieved(Object result, ErrorMessage errorMessage, int apiType) {


		// This raw ArrayList cast lets null through as null. A result of any other type throws
		// ClassCastException before the view is reached.
		ArrayList sitesList  = (ArrayList) result;
		viewListener.onGetSitesSuccess(sitesList);



	}
	@Override
	public void onReponseFailed(String errorResponse) {


		// The error text is forwarded exactly as the interactor supplied it.
		viewListener.showErrorMessageGetSites(errorResponse);

	}
}
