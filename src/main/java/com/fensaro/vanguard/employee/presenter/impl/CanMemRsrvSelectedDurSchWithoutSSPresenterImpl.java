/*
 * Asks the service whether a member may reserve a schedule of a chosen duration and reports the
 * answer to a CanMemRsrvSlctdDurationSchWithoutSSViewListener. The request carries the site,
 * service, date, provider, resource and two flags.
 * getValueCanMemberReserveSelectedDurationScheduleWithoutSSPresenter normalises the resource ID
 * and has createCanMemberReserveSelectedDurationScheduleWithoutSSRequest build the SOAP request.
 * It then registers this presenter with the ServiceInteractor and sends the request. The
 * interactor calls onResponseRecieved with the result list or onReponseFailed with an error
 * string.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.CanMemRsrvSelectedDurScheduleWithoutSSPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.CanMemRsrvSlctdDurationSchWithoutSSViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CanMemRsrvSelectedDurSchWithoutSSPresenterImpl implements CanMemRsrvSelectedDurScheduleWithoutSSPresenter, ServiceListener {

    private ICommunicationHelper helper;
    private CanMemRsrvSlctdDurationSchWithoutSSViewListener view;
    private Context context;
    private ServiceInteractor serviceInteractor;
    /**
     * Source of the consumer ticket, which APIAuthPresenterImpl stores after authentication; it is
     * read each time a request is built.
     */
    private CSIPreferences csiPrefs;


    public CanMemRsrvSelectedDurSchWithoutSSPresenterImpl(CanMemRsrvSlctdDurationSchWithoutSSViewListener viewListener, ServiceInteractor serviceInteractor) {
        view = viewListener;
        context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs= new CSIPreferences(CSIApp.context);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int responseCode) {
        // errorMessage and responseCode are not examined. The response is passed on as a raw
        // ArrayList, so any other non-null type makes the cast throw.
        view.onCanMemberReserveScheduleWithoutSSSuccess((ArrayList) response);
    }

    @Override
    public void onReponseFailed(String response) {
        // Null or empty text produces no view callback at all. Otherwise only the text before the
        // first caret is shown, e.g. "Not allowed^7" becomes "Not allowed".
        if(response != null && response.length()>0) {
            String errorText = response.split("\\^")[0];
            view.showErrorMessageCanMemberReserveScheduleWithoutSS(errorText);
        }
    }

    @Override
    public void getValueCanMemberReserveSelectedDurationScheduleWithoutSSPresenter(String memNum, String siteId, String serviceGuid, String bookingDate, String duration, String providerID, String resourceID, boolean locked, boolean paymentAtBooking) {
        // An empty resourceID is sent as "0": "" becomes "0", while "15" stays "15". resourceID
        // must not be null, since equals is called on it.
        RequestInput params = createCanMemberReserveSelectedDurationScheduleWithoutSSRequest(memNum, siteId, serviceGuid,bookingDate,duration,providerID,resourceID.equals("")?"0":resourceID,locked,paymentAtBooking);
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(params);
    }

    private RequestInput createCanMemberReserveSelectedDurationScheduleWithoutSSRequest(String memNum, String siteId, String serviceGuid, String bookingDate, String duration, String providerID, String resourceID, boolean locked, boolean paymentAtBooking) {
        RequestInput inputParms =new RequestInput();
        // Each step hands the XML, a ##...## token and its value to
        // Util.sanitizedReplaceWithoutEncode and keeps the result. Unlike the booking requests,
        // this request gets no employee ticket.
        String xmlRequest= Util.getXmlResource(R.raw.can_member_reserve_selected_duration_schedule_without_ss,context);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##MEMNUM##",memNum);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SITEID##",siteId);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##",serviceGuid);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BOOKINGDATE##",bookingDate);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##DURATION##",duration);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##PROVIDERID##",providerID);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##RESOURCE_ID##",resourceID);
        // The booleans are written as the text "true" or "false"; locked fills the
        // ##IS_SERIES_SALES## token.
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##IS_SERIES_SALES##",String.valueOf(locked));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##PAYMENT_AT_BOOKING##",String.valueOf(paymentAtBooking));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction","http://www.vendorapi.example/ApiService/CanMemberReserveSelectedDurationScheduleWithoutSS");
        parameters.put("Content-Type","text/xml;charset=UTF-8");
        inputParms.headers=parameters;
        inputParms.body=xmlRequest;
        return inputParms;
    }
}
