/*
 * Builds a SOAP request for the members of one schedule and hands the returned list to the view.
 * getScheduleMembersList fills an XML template with the stored consumer auth ticket and the
 * schedule, service and site ids. It then sets the SOAP headers, registers this presenter with the
 * interactor and sends the request. The interactor answers through onResponseRecieved, which
 * forwards the result list to the view, or through onReponseFailed, which forwards the error text.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetScheduleMembersPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetScheduleMembersViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter that requests the members of a schedule and passes the result
 * to its view. It establishes a communication between model and the view.
 */
public class GetScheduleMembersPresenterImpl implements
		GetScheduleMembersPresenter, ServiceListener {

	/**
	 * Receives either the members list or the error text. It is set once in the constructor.
	 */
	private final GetScheduleMembersViewListener mView;

	private final Context mContext;
	private final CSIPreferences csiPrefs;
	private final ServiceInteractor mInteractor;

	public  GetScheduleMembersPresenterImpl(GetScheduleMembersViewListener view,
											ServiceInteractor interactor) {

		this.mView = view;
		// The context comes from the application-wide static field rather than from the view. Here
		// it is used only to read the raw XML template.
		this.mContext = CSIApp.context;
		this.mInteractor = interactor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

	@Override
	public void getScheduleMembersList(String scheduleguid,String serviceguid,String siteId) {
		RequestInput inputParms = new RequestInput();
		String sGetScheduleMembers = Util.getXmlResource(R.raw.get_schedule_members,mContext);
		// Each replace fills one placeholder token on the output of the previous one. The ticket
		// is read from preferences on every call, so a ticket stored after construction is still
		// used.
		sGetScheduleMembers = Util.sanitizedReplaceWithoutEncode(sGetScheduleMembers,"##CONSUMERTICKET##",csiPrefs.getString("ConsumerAuthTicket"));
		sGetScheduleMembers = Util.sanitizedReplaceWithoutEncode(sGetScheduleMembers,"##SCHEDULEGUID##",scheduleguid);
		sGetScheduleMembers = Util.sanitizedReplaceWithoutEncode(sGetScheduleMembers, "##SERVICEGUID##", serviceguid);
		sGetScheduleMembers = Util.sanitizedReplaceWithoutEncode(sGetScheduleMembers, "##SITEID##", siteId);

		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("SOAPAction",	"http://www.csisoftwareusa.com/ApiService/GetScheduleMembers");
		parms.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parms;
		inputParms.body = sGetScheduleMembers;
		// The presenter is registered before the request is sent, so the interactor already has a
		// listener to call when the reply arrives.
		mInteractor.addServiceListener(this);
		mInteractor.sendParameters(inputParms);
	}

	@Override
	public void onResponseRecieved(Object result, ErrorMessage errorMessage, int flag) {

		// This raw-typed cast lets a null result through as null. Any object that is not an
		// ArrayList throws ClassCastException here, before the view is called.
		ArrayList mMembersList  = (ArrayList) result;
		mView.onGetScheduleMembers(mMembersList);
	}
	@Override
	public void onReponseFailed(String error) {
		mView.showErrorMessageGetScheduleMembers(error);
	}

}
