package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.request.SchedulePayNoteRequest;
import com.fensaro.vanguard.employee.dataobjects.response.SaveSchedulePayNote;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.SaveSchedulePayNotePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.SaveSchedulePayNoteViewListener;

import java.util.HashMap;

public class SaveSchedulePayNotePresenterImpl implements SaveSchedulePayNotePresenter, ServiceListener {
    private final SaveSchedulePayNoteViewListener view;
    private final ServiceInteractor serviceInteractor;
    private final Context context;
    private final CSIPreferences csiPrefs;

    public SaveSchedulePayNotePresenterImpl(SaveSchedulePayNoteViewListener view, ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void getSaveSchedulePayNote(SchedulePayNoteRequest req, boolean isEdit) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest;

        // When isEdit is true the save_schedule_pay_note template is used, and otherwise the add
        // template; both then go through the same placeholder replacements below.
        if(isEdit){

           xmlRequest = Util.getXmlResource(R.raw.save_schedule_pay_note,context);
        }else{

            xmlRequest = Util.getXmlResource(R.raw.save_schedule_pay_note_add,context);
        }
        // Each placeholder is replaced in turn on the result of the previous step, so the order
        // only matters if one inserted value contains another placeholder's marker.
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", req.getScheduleGuid());
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", req.getSiteId());
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", req.getServiceGuId());
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYNOTEID##", req.getSchPayNoteId());
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NOTE##", req.getNote());
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##NOTETYPE##", req.getNoteType());

        HashMap<String, String> parameters = new HashMap<String, String>();
        // The SOAPAction header names the Employee_SaveSchedulePayNote operation and must stay in
        // step with the template body chosen above.
        parameters.put("SOAPAction", "http://www.vendor.example/ApiService/Employee_SaveSchedulePayNote");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // The listener is registered before the request is sent, so that a reply always finds this
        // presenter attached.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int status) {

        SaveSchedulePayNote savePaynote = (SaveSchedulePayNote)response;
        view.onSaveSchedulePayNoteSuccess(savePaynote);
    }

    @Override
    public void onReponseFailed(String errorResponse) {

        view.showErrorMessageSaveSchedulePayNote(errorResponse);
    }
}
