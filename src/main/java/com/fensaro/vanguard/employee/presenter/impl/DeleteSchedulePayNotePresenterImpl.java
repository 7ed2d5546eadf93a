/*
 * Asks the server to delete a pay note attached to a schedule and relays the reply to the view.
 * getDeleteSchedulePayNote fills a raw XML template with both stored auth tickets and the
 * schedule, site, service and pay-note identifiers from the request object. It then registers this
 * presenter as the ServiceInteractor's listener and sends the request. A reply goes directly to
 * the view's success callback, and a failure goes directly to its error callback.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.request.SchedulePayNoteRequest;
import com.fensaro.vanguard.employee.dataobjects.response.DeleteSchedulePayNote;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.DeleteSchedulePayNotePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.DeleteSchedulePayNoteViewListener;

import java.util.HashMap;

/**
 * DeleteSchedulePayNote 
 * Implementation of DeleteSchedulePayNotePresenter responsible for view and
 * interactor communication
 */

public class DeleteSchedulePayNotePresenterImpl implements DeleteSchedulePayNotePresenter, ServiceListener {

	private final DeleteSchedulePayNoteViewListener view;
	private final ServiceInteractor serviceInteractor;
	private final Context context;
	private final CSIPreferences csiPrefs;

	public DeleteSchedulePayNotePresenterImpl(DeleteSchedulePayNoteViewListener view, ServiceInteractor serviceinteractor) {
		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceinteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}
	
	@Override
	public void getDeleteSchedulePayNote(SchedulePayNoteRequest schedulePayNoteRequest) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.delete_schedule_pay_note, context);
		// Both tickets are read from preferences each time, so they reflect whatever the login
		// flow last stored.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
		// These four identifiers together select the pay note to delete, and each fills its own
		// placeholder in the template.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", schedulePayNoteRequest.getScheduleGuid());
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", schedulePayNoteRequest.getSiteId());
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", schedulePayNoteRequest.getServiceGuId());
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYNOTEID##", schedulePayNoteRequest.getSchPayNoteId());

		HashMap<String, String> parameters = new HashMap<String, String>();

		// The SOAPAction header picks the server operation and has to correspond to the delete
		// template loaded above.
		parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_DeleteSchedulePayNote");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// The listener must be added before sending so that the reply is delivered to this
		// presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int errorcode) {
		// The response is cast and handed over without any null or error-text check here, so the
		// view receives whatever the interactor produced.
		DeleteSchedulePayNote deleteSchedulePayNote=(DeleteSchedulePayNote)response;
		view.onDeleteSchedulePayNoteSuccess(deleteSchedulePayNote);
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// The failure text reaches the view unchanged, caret and all, unlike presenters that keep
		// only the part before the first caret.
		view.showErrorMessageDeleteSchedulePayNote(errorResponse);
	}

}
