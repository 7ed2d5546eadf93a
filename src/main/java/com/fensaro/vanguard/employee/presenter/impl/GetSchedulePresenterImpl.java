/*
 * Requests one schedule, identified by its guid and a member id, and reports it to a view that
 * listens for created schedules. getSchedule fills the get_schedule template with the consumer
 * auth ticket, the schedule guid and the member id. It sets the SOAP action and XML content type,
 * registers this presenter and sends the request. A successful result is cast to CreatedSchedule
 * and delivered through onCreateScheduleSuccess, and a failure goes to
 * showErrorMessageCreateSchedule.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetSchedulePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.CreateScheduleViewListener;

import java.util.HashMap;

/**
 * Reuses the create-schedule view listener, so the view that shows a newly created schedule also
 * shows a fetched one.
 */
public class GetSchedulePresenterImpl implements  GetSchedulePresenter, ServiceListener
{
 private final CreateScheduleViewListener mView;

    private final Context mContext;
    private final CSIPreferences csiPrefs;
    private final ServiceInteractor mInteractor;


    public GetSchedulePresenterImpl(CreateScheduleViewListener view,ServiceInteractor interactor)
    {
        this.mView = view;
        this.mContext = CSIApp.context;
        this.mInteractor = interactor;
        // Preferences are opened once here and then read on each request.
        csiPrefs = new  CSIPreferences(CSIApp.context);
    }


    @Override
    public void getSchedule(String schedulguid,String memid)
    {
        RequestInput inputParms = new  RequestInput();
        String SGetSchedule = Util.getXmlResource(R.raw.get_schedule,mContext);
        SGetSchedule = Util.sanitizedReplaceWithoutEncode(SGetSchedule,"##CONSUMERTICKET##",csiPrefs.getString("ConsumerAuthTicket"));
        SGetSchedule = Util.sanitizedReplaceWithoutEncode(SGetSchedule,"##SCHEDULEGUID##",schedulguid);
        // Three placeholders are filled in order, each on the output of the previous replace.
        // ##MEMID## receives memid as given.
        SGetSchedule = Util.sanitizedReplaceWithoutEncode(SGetSchedule,"##MEMID##",memid);
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("SOAPAction",  "http://www.csisoftwareusa.com/ApiService/GetSchedule");
        parms.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parms;
        inputParms.body = SGetSchedule;
        // The cast is to an interface this class already implements, so it has no effect at
        // runtime. The qualified this refers to this presenter.
        mInteractor.addServiceListener((ServiceListener) GetSchedulePresenterImpl.this);
        mInteractor.sendParameters(inputParms);

    }

    @Override
    public void onResponseRecieved(Object result, ErrorMessage errorMessage, int flag)
    {

        // A null result reaches the view as null. Any other type that is not a CreatedSchedule
        // throws ClassCastException.
        CreatedSchedule createdSchedule  = (CreatedSchedule ) result;
        mView.onCreateScheduleSuccess(createdSchedule);

    }

    @Override
    public void onReponseFailed(String error)
    {

        // Calling toString on a String yields the same text, so the view receives the error
        // unchanged.
        mView.showErrorMessageCreateSchedule(error.toString());
    }


}
