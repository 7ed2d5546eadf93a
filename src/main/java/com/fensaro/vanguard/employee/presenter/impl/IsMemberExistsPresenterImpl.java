/*
 * Checks whether a member exists by filling a bundled XML request template, sending it through the
 * service interactor and forwarding the typed reply to a view listener. isMemberExists builds the
 * request, registers this presenter as listener, then sends. The interactor later calls
 * onResponseRecieved or onReponseFailed, and both only pass the result on to the view. The
 * consumer and employee auth tickets are read from preferences each time a request is built, so
 * they must already be stored before a call.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.IsMemberExists;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.IsMemberExistsPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.IsMemberExistsViewListener;

import java.util.HashMap;

public class IsMemberExistsPresenterImpl implements IsMemberExistsPresenter, ServiceListener {

	private ICommunicationHelper helper;
	private IsMemberExistsViewListener view;
	private Context context;
	private ServiceInteractor serviceInteractor;
	private CSIPreferences csiPrefs;

	/**
	 * Only the view and interactor come from the caller; the context and preferences are built
	 * from the application-wide CSIApp.context.
	 */
	public IsMemberExistsPresenterImpl(IsMemberExistsViewListener view, ServiceInteractor serviceInteractor) {

		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

	@Override
	public void isMemberExists(String memNum,String siteId,String serviceGuid) {
		RequestInput params = createIsMemberExistsRequest(memNum,siteId,serviceGuid);
		// Registering before sending means this presenter is already the listener by the time the
		// interactor reports a reply.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(params);
	}


	private RequestInput createIsMemberExistsRequest(String memNum,String siteId,String serviceGuid) {
        RequestInput inputParms = new RequestInput();
		// The raw template is loaded fresh on each call, then each ##...## placeholder is replaced
		// in turn; a ticket saved after this point is picked up only on the next request.
		String xmlRequest = Util.getXmlResource(R.raw.is_member_exists, this.context);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##",csiPrefs.getString("EmployeeAuthTicket"));
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest,"##MEMNUM##",memNum);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SITEID##",siteId);
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##",serviceGuid);
		HashMap<String, String> parameters = new HashMap<>();
		// SOAPAction names the remote operation, and a new header map is built for every request.
		parameters.put("SOAPAction", "http://www.vendor.example/ApiService/IsMemberExists");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body= xmlRequest;
		
		return inputParms;
		
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {

			// The reply is cast directly to IsMemberExists, so the interactor must deliver that
			// type to this listener.
			view.onIsMemberExistsViewListenerSuccess((IsMemberExists) response);
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// The interactor's failure text reaches the view unchanged.
		view.showErrorMessageIsMemberExistsViewListener(errorResponse);
	}
	
	

}
