/*
 * Checks whether a member can be removed from a schedule, or removes the member, through a
 * RemoveScheduleInteractor. The parsed CanRemoveScheduleMember is reported to a
 * CanRemoveScheduleMemberViewListener. canRemoveScheduleMember picks the template and SOAPAction
 * from methName and fills in both stored tickets, the schedule GUID and the member number. It then
 * registers this presenter and sends the request together with methName. The interactor answers
 * through onRemoveSchedule or onRemoveScheduleFailed.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.CanRemoveScheduleMember;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.CanRemoveScheduleMemberPresenter;
import com.fensaro.vanguard.employee.services.RemoveScheduleInteractor;
import com.fensaro.vanguard.employee.services.RemoveScheduleServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.CanRemoveScheduleMemberViewListener;

import java.util.HashMap;

public class CanRemoveScheduleMemberPresenterImpl implements CanRemoveScheduleMemberPresenter, RemoveScheduleServiceListener {
    private final CanRemoveScheduleMemberViewListener view;
    private final Context context;
    private final RemoveScheduleInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public CanRemoveScheduleMemberPresenterImpl(CanRemoveScheduleMemberViewListener viewListener,RemoveScheduleInteractor serviceInteractor) {
        this.view = viewListener;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs= new CSIPreferences(CSIApp.context);
    }

    /**
     * Sends either the "can remove" check or the actual removal, depending on methName.
     */
    @Override
    public void canRemoveScheduleMember(String scheduleGuid, String memberId,String methName) {
        RequestInput inputParms = new RequestInput();
        HashMap<String, String> parameters=new HashMap<>();
        String requestXml;
        // Only the exact string "CanRemoveScheduleMember" selects the check. Any other methName
        // selects the removal request, and a null methName throws NullPointerException.
        if (methName.equals("CanRemoveScheduleMember")) {
            requestXml= Util.getXmlResource(R.raw.canremoveschedulemember, context);
            parameters.put("SOAPAction","http://www.vendorapi.example/ApiService/Employee_CanRemoveScheduleMember");
        }else {
            requestXml= Util.getXmlResource(R.raw.removeschedulemember, context);
            parameters.put("SOAPAction","http://www.vendorapi.example/ApiService/Employee_RemoveScheduleMember");

        }
        // Both templates use the same four tokens, so these replacements run once, after the
        // template is chosen. Both tickets come from preferences; APIAuthPresenterImpl stores the
        // consumer one.
        requestXml=Util.sanitizedReplaceWithoutEncode(requestXml, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        requestXml=Util.sanitizedReplaceWithoutEncode(requestXml, "##CONSUMERTICKET##",csiPrefs.getString("ConsumerAuthTicket"));
        requestXml=Util.sanitizedReplaceWithoutEncode(requestXml, "##SCHEDULEGUID##",scheduleGuid);
        requestXml=Util.sanitizedReplaceWithoutEncode(requestXml, "##MEMNUM##",memberId);

        parameters.put("Content-Type","text/xml;charset=UTF-8");
        inputParms.headers=parameters;
        inputParms.body=requestXml;
        serviceInteractor.addServiceListener(this);
        // methName is passed on as well, so the interactor receives the same operation name that
        // chose the template.
        serviceInteractor.sendRemoveScheduleReq(inputParms,methName);
    }

    @Override
    public void onRemoveSchedule(CanRemoveScheduleMember parse) {
        // A null result produces no callback. A non-empty errorMsg is shown up to its first caret,
        // e.g. "Member has visits^3" gives "Member has visits". A null or empty errorMsg counts as
        // success.
        if(parse!=null){
            if (parse.getErrorMsg() != null && parse.getErrorMsg().length()>0) {
                String errorText = parse.getErrorMsg().split("\\^")[0];
                view.showErrorMessageCanRemoveScheduleMember(errorText);
            } else {
                view.onCanRemoveScheduleMemberSuccess(parse);
            }
        }
    }

    @Override
    public void onRemoveScheduleFailed(String s) {
        // The failure text is ignored; the view only gets a network-error callback.
        view.onNetworkErrorCanRemoveScheduleMember();
    }


}
