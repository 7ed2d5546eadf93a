/*
 * Builds a SOAP request that adds or removes a provider's availability for one day of the week,
 * sends it, and relays the result to a view. The request method normalises the minute arguments,
 * fills the placeholders of an XML template from raw resources with the stored tickets and the
 * caller's values, adds SOAP headers, registers this presenter with the service interactor and
 * sends. The ServiceListener callbacks then decide between an error message and success and notify
 * the view listener.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpAddRemoveAvailByDOWPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpAddRemoveProviderAvailByDOWViewListener;

import java.util.HashMap;

public class EmpAddRemoveAvailByDOWPresenterImpl implements EmpAddRemoveAvailByDOWPresenter, ServiceListener {

    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    private final EmpAddRemoveProviderAvailByDOWViewListener view;

    public EmpAddRemoveAvailByDOWPresenterImpl(
            EmpAddRemoveProviderAvailByDOWViewListener view,
            ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * The method returns nothing. The outcome arrives later through onResponseRecieved or
     * onReponseFailed.
     */
    @Override
    public void EmpAddRemoveAvailByDOW(String mSiteId, String availabilityForDay, String startMin, String endMin, int unAvailForAllDay, boolean remove) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.emp_add_remove_avail_by_dow,
                context);
        StringBuffer strBuf = new StringBuffer();
        // When the all-day flag is 1, both minutes are replaced with "0" whatever the caller
        // passed. For example, 480 and 1020 become 0 and 0. Any other flag value leaves the
        // minutes alone.
        if (unAvailForAllDay == 1) {
            startMin = "0";
            endMin = "0";
        }
        // A "-1" minute becomes "0" here, not "00" as in the template presenter. When the all-day
        // flag is 1, these checks see "0" already. Otherwise startMin and endMin must be non-null,
        // because equals is called on them.
        if (startMin.equals("-1"))
            startMin = "0";
        if (endMin.equals("-1"))
            endMin = "0";
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##EMPLOYEETICKET##",
                csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SITEID##", mSiteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##DAY##",
                availabilityForDay);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##STARTMIN##", startMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##ENDMIN##", endMin);
        // The flag is sent as decimal text, so the server sees "1" in the all-day case.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##DAYAVAILABILITY##", String.valueOf(unAvailForAllDay));
        // String.valueOf writes the boolean as "true" or "false".
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##REMOVE##", String.valueOf(remove));
        // HashMap for passing header information
        HashMap<String, String> parameters = new HashMap<>();
        // The header names the operation and must match the template loaded above.
        parameters.put(
                "SOAPAction",
                "http://www.soap-vendor.example/ApiService/Employee_AddRemoveProviderAvailByDayOfWeek");
        parameters.put(
                "Content-Type",
                "text/xml;charset=UTF-8");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Registering before the send makes this presenter the receiver of the interactor's
        // callbacks for the request.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response,
                                   ErrorMessage errResponse, int callerId) {
        // The cast requires an EmpAddRemoveAvailByDOW. A null response produces no view callback
        // at all.
        final EmpAddRemoveAvailByDOW prov = (EmpAddRemoveAvailByDOW) response;
        if(prov != null){
            // The checks run in this order: a non-empty error message, then a non-empty value
            // (also treated as error text), then success. For example, an error message
            // "Overlap^7" shows "Overlap" even if the value is also set.
            if (prov.getErrorMsg() != null &&
                    prov.getErrorMsg().length() > 0) {
                String[] temp = prov.getErrorMsg().split("\\^");
                view.showErrorMessageAddRemProvAvailByDayOfWeek(temp[0]);
            } else if (prov.getValue().length() > 0) {
                view.showErrorMessageAddRemProvAvailByDayOfWeek(prov.getValue());
            } else{
                view.onAddRemProvAvailByDayOfWeekSuccess(prov);
            }
        }
    }

    @Override
    public void onReponseFailed(String errResponse) {
        // failed to receive response
        if (errResponse != null && errResponse.length() > 0) {
            // Null or empty failure text is ignored. Otherwise only the text before the first
            // caret reaches the view.
            String[] temp = errResponse.split("\\^");
            view.showErrorMessageAddRemProvAvailByDayOfWeek(temp[0]);
        }
    }
}
