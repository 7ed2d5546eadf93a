/*
 * Removes one member from a schedule through a SOAP call and tells a view whether it worked.
 * empRemoveScheduleMember fills a raw XML template with the stored tickets, the schedule GUID and
 * the member number. It then registers this presenter with a RemoveScheduleInteractor and sends
 * through its dedicated removal method. That interactor answers through a separate listener
 * interface: onRemoveSchedule receives a parsed CanRemoveScheduleMember, and
 * onRemoveScheduleFailed handles transport failures.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.CanRemoveScheduleMember;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpRemoveScheduleMemberPresenter;
import com.fensaro.vanguard.employee.services.RemoveScheduleInteractor;
import com.fensaro.vanguard.employee.services.RemoveScheduleServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpRemoveScheduleMemberViewListener;

import java.util.HashMap;

public class EmpRemoveScheduleMemberPresenterImpl implements EmpRemoveScheduleMemberPresenter, RemoveScheduleServiceListener {

    private final EmpRemoveScheduleMemberViewListener view;

    private final Context context;

    private final RemoveScheduleInteractor serviceInteractor;

    private final CSIPreferences csiPrefs;

    public EmpRemoveScheduleMemberPresenterImpl(EmpRemoveScheduleMemberViewListener view, RemoveScheduleInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        // The preferences object supplies both auth tickets when each request is built.
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * This function used to remove schedule member.
     *
     * @param scheduleGuid - schedule id
     * @param memNum       - member number
     */
    @Override
    public void empRemoveScheduleMember(String scheduleGuid, String memNum) {
        final RequestInput inputParms = new RequestInput();
        final HashMap<String, String> parameters = new HashMap<>();
        String xmlRequest = Util.getXmlResource(R.raw.removeschedulemember, context);
        // Setting the SOAPAction header before the substitutions is harmless, because the map is
        // only read once it is attached to the request.
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_RemoveScheduleMember");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        // The schedule GUID and member number are inserted as strings without validation.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", scheduleGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", memNum);
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // This presenter registers as a RemoveScheduleServiceListener, so results arrive in
        // onRemoveSchedule rather than the generic response callback. The send passes an empty
        // string as its second argument.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendRemoveScheduleReq(inputParms,"");
    }

    @Override
    public void onRemoveSchedule(CanRemoveScheduleMember parse) {
        // A null parse result returns without any view callback.
        if (parse != null) {
            if (parse.getErrorMsg() != null && parse.getErrorMsg().length() > 0) {
                // The server error is cut at the first caret, so "Member paid^11" is shown as
                // "Member paid".
                String message = parse.getErrorMsg().split("\\^")[0];
                view.showErrorMessageEmpRemoveScheduleMember(message);
            } else {
                view.onEmpRemoveScheduleMemberSuccess(parse);
            }
        }
    }

    @Override
    public void onRemoveScheduleFailed(String errorMsg) {
        // The failure text is not forwarded. The view gets a network-error callback with no
        // message.
        view.onNetworkErrorEmpRemoveScheduleMember();
    }
}
