/*
 * Moves an existing reservation to a new booking through a SOAP call and reports the outcome to a
 * view. rescheduleReservation reads every field from a RescheduleReservationRequest and
 * substitutes them, with the stored tickets, into a raw XML template. It then sets the SOAP
 * headers, registers this presenter and sends through the interactor. The parsed
 * EmpRescheduleReservation returns in onResponseRecieved, and failure text returns in
 * onReponseFailed, both forwarded to the view listener.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.request.RescheduleReservationRequest;
import com.fensaro.vanguard.employee.dataobjects.response.EmpRescheduleReservation;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpReschResrvPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpReschReservViewListener;

import java.util.HashMap;

public class EmpReschReservPresenterImpl implements EmpReschResrvPresenter, ServiceListener {

    private final EmpReschReservViewListener view;

    private final Context context;

    private final ServiceInteractor serviceInteractor;

    private final CSIPreferences csiPrefs;

    public EmpReschReservPresenterImpl(EmpReschReservViewListener view, ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        // Preferences provide the consumer and employee tickets read on each call.
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void rescheduleReservation(RescheduleReservationRequest rescheduleReq) {

        final RequestInput inputParms = new RequestInput();
        final HashMap<String, String> parameters = new HashMap<>();

        // Placeholders are replaced one after another, and each call returns a new string that
        // feeds the next.
        String xmlRequest = Util.getXmlResource(R.raw.emp_reschedule_reservation, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        // The schedule, site, service and provider values come straight from the request object's
        // getters, without checks.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", rescheduleReq.getScheduleGuid());
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", rescheduleReq.getSiteId());
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", rescheduleReq.getServiceGuId());
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PROVIDERID##", rescheduleReq.getProviderId());
        // The resource GUID is optional. getResourceGuId must be non-null because isEmpty is
        // called on it; when it is empty, a fixed GUID constant is used so the token is still
        // filled.
        if(!rescheduleReq.getResourceGuId().isEmpty()) {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RESOURCEGUID##", rescheduleReq.getResourceGuId());
        } else {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RESOURCEGUID##", "00000000-0000-0000-0000-000000000000");
        }
        // Booking date and duration are inserted exactly as the request object holds them.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BOOKDATE##", rescheduleReq.getBookingDate());
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DURATION##", rescheduleReq.getDuration());
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_ResechuleReservation");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registering first ensures the interactor reports back to this presenter's callbacks.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int requestType) {
        // A null reply is dropped without a view callback.
        final EmpRescheduleReservation empRescheduleReservation = (EmpRescheduleReservation) response;
        if(empRescheduleReservation != null) {
            // Server errors are trimmed at the first caret, so "Slot taken^4" is shown as "Slot
            // taken". Any other reply is treated as success.
            if(empRescheduleReservation.getErrorMsg() != null && empRescheduleReservation.getErrorMsg().length() > 0) {
                final String message = empRescheduleReservation.getErrorMsg().split("\\^")[0];
                view.showErrorMessageEmpReschReserv(message);
            } else {
                view.onEmpReschReservSuccess(empRescheduleReservation);
            }
        }
    }

    @Override
    public void onReponseFailed(String errorMsg) {
        // The failure text is shown untrimmed, and errorMsg must be non-null because toString() is
        // called on it.
        view.showErrorMessageEmpReschReserv(errorMsg.toString());
    }
}
