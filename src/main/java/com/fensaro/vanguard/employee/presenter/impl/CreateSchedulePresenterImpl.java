/*
 * Builds a schedule-creation request for the remote SOAP API and reports the outcome back to the
 * schedule view. createSchedule loads a raw XML template and fills its placeholders from the
 * request object and the stored consumer ticket. It also expands the template's member-list
 * element with one entry per member. It then registers this presenter with the ServiceInteractor
 * and sends the request. The interactor answers through onResponseRecieved or onReponseFailed,
 * which turn server error text into a message for the view or hand the created schedule to it.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.CreateScheduleRequest;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.CreateSchedulePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.CreateScheduleViewListener;

import java.util.HashMap;

/**
 * CreateSchedule 
 * Implementation of CreateSchedulePresenter responsible for view and
 * interactor communication
 */

public class CreateSchedulePresenterImpl implements CreateSchedulePresenter, ServiceListener {

	private final CreateScheduleViewListener view;
	private final ServiceInteractor serviceInteractor;
	private final Context context;
	private final CSIPreferences csiPrefs;

	public CreateSchedulePresenterImpl(CreateScheduleViewListener view, ServiceInteractor serviceinteractor) {
		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceinteractor;
		// Auth tickets are read from these preferences on each request, so a ticket stored after
		// construction is still picked up.
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

	@Override
	public void createSchedule(CreateScheduleRequest createScheduleRequest) {
		RequestInput inputParms = new RequestInput();
		// The raw template carries ##NAME## placeholders, and each one is replaced separately
		// below; a placeholder with no matching call stays in the body as written.
		String xmlRequest = Util.getXmlResource(R.raw.create_schedule, context);
		StringBuffer sbMemList = new StringBuffer();

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", createScheduleRequest.getSiteId());
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", createScheduleRequest.getServiceGuId());
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PROVIDERID##", createScheduleRequest.getProviderId());
		
		// An empty resource is sent as the nil GUID
		if(!createScheduleRequest.getResourceGuId().isEmpty())
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RESOURCEGUID##", createScheduleRequest.getResourceGuId());
		else
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RESOURCEGUID##", "00000000-0000-0000-0000-000000000000");

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BOOKDATE##", createScheduleRequest.getBookingDate());
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DURATION##", createScheduleRequest.getDuration());

		// The member list is built as a separate XML fragment. For members numbered A and B it
		// becomes
		// <apis:memberList><apis:string>A</apis:string><apis:string>B</apis:string></apis:memberList>,
		// and an empty list gives just the opening and closing tags.
		sbMemList.append("<apis:memberList>");
		for (int i = 0; i < createScheduleRequest.getMemberSearchList().size(); i++) {
			sbMemList.append("<apis:string>");
			// Each list element is cast, so anything other than a GetMemberSearchList in the list
			// throws ClassCastException before sending.
			sbMemList.append(((GetMemberSearchList) createScheduleRequest.getMemberSearchList().get(i)).getMemNum());
			sbMemList.append("</apis:string>");
		}
		sbMemList.append("</apis:memberList>");
		
		// The template's single empty member entry is matched as exact text and replaced by the
		// fragment built above.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,"<apis:memberList><apis:string></apis:string></apis:memberList>", sbMemList.toString());
		HashMap<String, String> parameters = new HashMap<String, String>();

		// The SOAPAction header names the server operation and must agree with the template loaded
		// above.
		parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/CreateSchedule");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// The listener is registered before sending so that the callbacks reach this presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int errorcode) {

		// A null response produces no view callback at all.
		CreatedSchedule result=(CreatedSchedule)response;
		
		if(result != null){
			if(result.getErrorMsg()!=null && result.getErrorMsg().length()>0){
				// Only the text before the first caret is shown, so "Slot taken^17" displays as
				// "Slot taken".
				String message = result.getErrorMsg().split("\\^")[0];
				view.showErrorMessageCreateSchedule(message);
				
			}else{
				view.onCreateScheduleSuccess(result);
			}
		}
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// Failures with null or empty text are dropped without notifying the view.
		if(errorResponse!=null && errorResponse.length()>0){
			String message = errorResponse.split("\\^")[0];
			view.showErrorMessageCreateSchedule(message);
			
		}
	}

}
