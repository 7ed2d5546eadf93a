/*
 * Fetches online settings for a site, choosing between the employee and the general settings
 * operation with a flag fixed at construction. getOlsSettings picks the matching raw template and
 * SOAPAction, fills the consumer ticket and site id, registers this presenter and sends. It uses a
 * settings-specific interactor and listener pair, whose success callback already carries a
 * MemberInfo. That result goes back to the view together with the flag, so the view can tell which
 * kind of settings it received.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.MemberInfo;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.OlssSettingsPresenter;
import com.fensaro.vanguard.employee.services.OlsSettingsInteractor;
import com.fensaro.vanguard.employee.services.OlsSettingsListener;
import com.fensaro.vanguard.employee.viewlisteners.OLSSettingViewListener;

import java.util.HashMap;

public class OlsSettingsPresenterImpl implements OlssSettingsPresenter,
		OlsSettingsListener {

	private final OLSSettingViewListener classesViewCallBack;
    private final Context context;
    private final OlsSettingsInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    /**
     * Chosen once per instance, this flag decides the template, the operation and the value passed
     * back with each result.
     */
    private final boolean isEmployeeOLS;

	public OlsSettingsPresenterImpl(OlsSettingsInteractor serviceInteractor, OLSSettingViewListener classesViewCallBack, boolean isEmployeeOLS) {
		
        this.classesViewCallBack = classesViewCallBack;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
		this.isEmployeeOLS=isEmployeeOLS;
	}

	@Override
	public void getOlsSettings(String siteId) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest;
        HashMap<String, String> parameters = new HashMap<>();
		// The template and the action header must agree; switching one without the other would
		// send the body to the wrong operation.
		if(isEmployeeOLS){
			xmlRequest = Util.getXmlResource(R.raw.getemployeeolssettings, context);
            parameters.put("SOAPAction", "http://www.vendor.example/ApiService/GetOLSEmployeeSetting");
		} else{
			xmlRequest = Util.getXmlResource(R.raw.olssettings, context);
            parameters.put("SOAPAction", "http://www.vendor.example/ApiService/GetOlsSettings");
		}
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// Both templates are filled with the same two placeholders, so a token that a template
		// lacks is simply never matched.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
		
		inputParms.headers = parameters;
		inputParms.body= xmlRequest;
		// The listener is added before sending so the settings reply can reach this presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	}

	@Override
	public void onOlsSettingsSuccess(MemberInfo memberInfo) {
		// No error field is checked here; any MemberInfo delivered by the interactor is treated as
		// success.
		classesViewCallBack.onOlsSettingsSuccess(memberInfo, isEmployeeOLS);

	}

	@Override
	public void onReponseFailed(String response) {
		classesViewCallBack.showErrorMessage(response);
	}

}
