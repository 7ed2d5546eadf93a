/*
 * Fetches the pay notes of one schedule and passes them to the view as a list of
 * GetSchedulePayNotes. getSchedulePayNotes builds the XML body from a raw template, filling in the
 * consumer auth ticket from preferences and the schedule guid. It then adds the SOAP headers,
 * registers this presenter and sends the request through the interactor. Replies come back through
 * the two listener callbacks: success goes to onGetNoteListSuccess and failure goes to
 * showErrorMessageGetNoteList.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetSchedulePayNotes;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetSchedulePayNotesPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSchedulePayNotesViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
	 * This is a implementation class of Presenter for GetSchedulePayNotesPresenter   and 
	 * 	ServiceListener.
	 */
public class GetSchedulePayNotesPresenterImpl implements GetSchedulePayNotesPresenter, ServiceListener {

		/**
		 * Target of both callbacks. The presenter holds it for its whole life.
		 */
		private GetSchedulePayNotesViewListener viewListener;
		private ICommunicationHelper communicationHelper;
		private ServiceInteractor interactor;
		private Context context;
		private CSIPreferences csiPrefs;

		public GetSchedulePayNotesPresenterImpl(GetSchedulePayNotesViewListener viewListener, ServiceInteractor interactor) {

			this.viewListener = viewListener;
			this.context = CSIApp.context;
			this.interactor = interactor;
			csiPrefs = new  CSIPreferences(CSIApp.context);
	}

	@Override
		public void getSchedulePayNotes(String scheduleguid) {

			RequestInput inputParms = new RequestInput();
			String request = Util.getXmlResource(R.raw.getschedulepaynotes,context);
			// This template has two placeholders, the ticket and the schedule guid. They are
			// filled in that order.
			request = Util.sanitizedReplaceWithoutEncode(request,"##CONSUMERTICKET##",csiPrefs.getString("ConsumerAuthTicket"));
			request = Util.sanitizedReplaceWithoutEncode(request,"##SCHEDULEGUID##",scheduleguid);
			HashMap<String, String> parms = new HashMap<String, String>();
			parms.put("SOAPAction",	"http://www.csisoftwareusa.com/ApiService/GetSchedulePayNotes");
			parms.put("Content-Type", "text/xml;charset=UTF-8");
			inputParms.headers = parms;
			inputParms.body = request;
			// Registration comes before sending, so the reply has a listener to reach.
			interactor.addServiceListener(this);
			interactor.sendParameters(inputParms);
		}

		@Override
		public void onResponseRecieved(Object result, ErrorMessage error, int apiType) {
			// The cast is unchecked because generic element types are not checked at runtime. A
			// list holding other objects only fails later, when the view reads an element, and a
			// null result passes through unchanged.
			ArrayList<GetSchedulePayNotes> noteslist = (ArrayList<GetSchedulePayNotes>) result;
			viewListener.onGetNoteListSuccess(noteslist);
		}

		@Override
		public void onReponseFailed(String errorResponse) {


			// The error string is passed on exactly as received.
			viewListener.showErrorMessageGetNoteList(errorResponse);

		}
	}
