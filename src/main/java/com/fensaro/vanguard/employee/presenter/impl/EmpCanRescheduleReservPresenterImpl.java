/*
 * Sends a SOAP request asking whether an employee may reschedule a reservation on a given
 * schedule, and forwards the answer to a view. The request method loads an XML template from raw
 * resources and fills its ticket, schedule GUID, ##MODULEFOR## and site id placeholders. It then
 * sets SOAP headers, registers itself with the service interactor and sends. The result object or
 * the raw failure text is delivered to the view listener through the ServiceListener callbacks.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCanResheduleResrv;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpCanRescheduleReservPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpCanReschReservViewListener;

import java.util.HashMap;

public class EmpCanRescheduleReservPresenterImpl implements EmpCanRescheduleReservPresenter, ServiceListener {

    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    private final EmpCanReschReservViewListener view;

    public EmpCanRescheduleReservPresenterImpl(
            EmpCanReschReservViewListener view,
            ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        // The preferences wrapper is built on the application context and read on each request.
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * Despite the get prefix, the method returns nothing. It only starts the request, and the
     * answer arrives later through onResponseRecieved or onReponseFailed.
     */
    @Override
    public void getEmpReschuleReservation(String mScheduleGuid, String mFacilityNumber, String mSiteId) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.empl_can_resch_reser,
                context);

        // Both tickets are read from preferences at call time, so a ticket saved after this
        // presenter was created is still used.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##EMPLOYEETICKET##",
                csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SCHEDULEGUID##",
                mScheduleGuid);
        // mFacilityNumber fills the ##MODULEFOR## placeholder.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##MODULEFOR##",
                mFacilityNumber);

        // The site id goes in as given, with no validation here.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SITEID##", mSiteId);

        // HashMap for passing header information
        HashMap<String, String> parameters = new HashMap<>();
        // The SOAPAction value names the server operation for this body. Its spelling must match
        // what the server expects, so it must not be corrected independently of the server.
        parameters.put(
                "SOAPAction",
                "http://www.soap-vendor.example/ApiService/Employee_CanResechuleReservation");
        parameters.put(
                "Content-Type",
                "text/xml;charset=UTF-8");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // The presenter registers before sending so the reply comes back to this instance.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response,
                                   ErrorMessage errResponse, int callerId) {
        // The response is cast to EmpCanResheduleResrv and handed on with no null check or error
        // inspection. errResponse and callerId are ignored.
        view.onEmpCanReschReservSuccess((EmpCanResheduleResrv) response);
    }

    @Override
    public void onReponseFailed(String errResponse) {
        // failed to receive response
        view.showErrorMessageEmpCanReschReserv(errResponse);
    }
}
