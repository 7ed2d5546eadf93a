/*
 * Looks up a single site by its id and hands the resulting GetSiteBySiteId object to the view.
 * getSiteBySiteId builds the request in createGetSiteBySiteIdRequest from the get_site_by_site_id
 * template, the consumer auth ticket and the site id. It then registers this presenter and sends
 * the request through the interactor. The success callback casts the result to GetSiteBySiteId for
 * onGetSitesBySiteIdSuccess, and the failure callback passes the error text to
 * showErrorMessageGetSiteBySiteId.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetSiteBySiteId;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetSiteBySiteIdPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSiteBySiteIdViewListener;

import java.util.HashMap;

public class GetSiteBySiteIdPresenterImpl implements GetSiteBySiteIdPresenter, ServiceListener {

	/**
	 * Set in the constructor and called from both callbacks.
	 */
	private GetSiteBySiteIdViewListener viewListener;
	private ICommunicationHelper communicationHelper;
	private ServiceInteractor interactor;
	private Context context;
	private CSIPreferences csiPrefs;

	public GetSiteBySiteIdPresenterImpl(GetSiteBySiteIdViewListener  viewListener, ServiceInteractor interactor) {

		this.viewListener = viewListener;
		this.context = CSIApp.context;
		this.interactor = interactor;
		csiPrefs = new  CSIPreferences(CSIApp.context);



	}

	@Override
	public void getSiteBySiteId(String siteId) {

	   	RequestInput params = createGetSiteBySiteIdRequest(siteId);
		// Registration happens before sending, so the reply has a listener waiting.
		interactor.addServiceListener(this);
		interactor.sendParameters(params);
	}

	/**
	 * Builds a new request from the template on every call. siteId is inserted as given.
	 */
	private RequestInput createGetSiteBySiteIdRequest(String siteId) {
		RequestInput inputParms = new RequestInput();
			String request = Util.getXmlResource(R.raw.get_site_by_site_id,
					context);
			request = Util.sanitizedReplaceWithoutEncode(request, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
			request = Util.sanitizedReplaceWithoutEncode(request, "##SITEID##", siteId);


		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/GetSiteBySiteId");
		parms.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parms;
		inputParms.body = request;
		return inputParms;
	}

	@Override
	public void onResponseRecieved(Object result, ErrorMessage errorMessage, int apiType) {


		// The result is expected to be a single object, not a list. A null result is forwarded as
		// null, and any other type throws ClassCastException.
		GetSiteBySiteId getSiteBySiteId  = (GetSiteBySiteId) result;
	  viewListener.onGetSitesBySiteIdSuccess(getSiteBySiteId);



	}
	@Override
	public void onReponseFailed(String errorResponse) {


		// The failure text goes to the view unchanged.
		viewListener.showErrorMessageGetSiteBySiteId(errorResponse);

	}
}
