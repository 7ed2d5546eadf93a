/*
 * Fetches one employee's image. getEmployeeImage puts the stored consumer ticket and the given
 * employee id into the get_employee_image XML template, attaches SOAP headers, registers this
 * presenter with the ServiceInteractor and sends the request. The interactor's reply reaches
 * onResponseRecieved, which shows a supplied error or passes the response on as a String. A
 * transport failure reaches onReponseFailed, which triggers the view's network-error state.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetEmployeeImagePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.SliderView;

import java.util.HashMap;

public class GetEmployeeImagePresenterImpl implements
		GetEmployeeImagePresenter, ServiceListener{
	private SliderView  classesViewCallBack;
	private Context                 context;
	private ServiceInteractor       serviceInteractor;
	private CSIPreferences          csiPrefs;
	
	
	
	public GetEmployeeImagePresenterImpl(ServiceInteractor interactor,  SliderView classesViewCallBack) {
		
		this.classesViewCallBack = classesViewCallBack;
		this.context           = CSIApp.context;
		this.serviceInteractor = interactor;
		this.csiPrefs          = new CSIPreferences(CSIApp.context);
	}
	
	
	/**
	 * The single argument is the employee id, and it fills ##EMPLOYEEID## as given.
	 */
	@Override
	public void getEmployeeImage(String request) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest      = Util.getXmlResource(R.raw.get_employee_image, context);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction", "http://www.soapvendor.example/ApiService/GetEmployeeImage");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEEID##", request);
		Log.d("CSI","Xml is built for employee image request");

		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	
		
	}

	@Override
	public void onResponseRecieved(Object responseList, ErrorMessage errorMessage, int procedure) {
		if (errorMessage != null){
			classesViewCallBack.showErrorMessage(errorMessage.getErrorMessage());
		}else{
			// With no ErrorMessage, the response is expected to be a String; any other non-null
			// type fails the cast with a ClassCastException.
			String message = (String) responseList;
			classesViewCallBack.onSuccess(message);
		}
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// The error text is dropped, and the view decides what to show for a network failure.
		classesViewCallBack.onNetworkError();
		
	}
	


}
