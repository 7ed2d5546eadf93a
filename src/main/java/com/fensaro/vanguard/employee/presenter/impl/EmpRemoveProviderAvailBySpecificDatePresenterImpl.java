/*
 * Removes an employee's availability for one specific date through a SOAP call and reports the
 * outcome to a view. EmpRemoveProviderAvailBySpecificDate loads a raw XML template, substitutes
 * the stored auth tickets, the site ID and the date, adds the SOAP headers, registers this
 * presenter with the interactor and sends. The reply arrives in onResponseRecieved as an
 * EmpAddRemoveAvailByDOW, and transport failures arrive in onReponseFailed. Each path ends in
 * either an error-message callback or a success callback on the view.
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
import com.fensaro.vanguard.employee.presenter.EmpRemoveProviderAvailBySpecificDatePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpRemoveProviderAvailBySpecificDateViewListener;

import java.util.HashMap;

public class EmpRemoveProviderAvailBySpecificDatePresenterImpl implements EmpRemoveProviderAvailBySpecificDatePresenter, ServiceListener {

    private final EmpRemoveProviderAvailBySpecificDateViewListener view;

    private final Context context;

    private final ServiceInteractor serviceInteractor;

    private final CSIPreferences csiPrefs;

    public EmpRemoveProviderAvailBySpecificDatePresenterImpl(EmpRemoveProviderAvailBySpecificDateViewListener view, ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void EmpRemoveProviderAvailBySpecificDate(String siteId, String date) {

        final RequestInput inputParms = new RequestInput();
        final HashMap<String, String> parameters = new HashMap<>();
        String xmlRequest = Util.getXmlResource(R.raw.emp_remove_provider_temp_avail_specific_date, context);
        final StringBuffer sbAddAvailDate = new StringBuffer();
        // Tickets are read from preferences under "EmployeeAuthTicket" and "ConsumerAuthTicket" at
        // request time, and each one replaces its placeholder token.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        // The date string is inserted as given, with no parsing or reformatting, so the caller
        // must pass it in the form the template expects.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##AVDATE##", date);
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_RemoveSpecificDate");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // This presenter is registered before the send so the interactor's result returns to the
        // callbacks below.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int requestType) {
        // The reply is parsed into the same response type that the day-of-week add and remove
        // calls use. A null reply is dropped without notifying the view.
        final EmpAddRemoveAvailByDOW empAddRemoveAvailByDOW = (EmpAddRemoveAvailByDOW) response;
        if (empAddRemoveAvailByDOW != null) {
            // There are three outcomes, checked in order: server error text, then a non-empty
            // value, then success. An error "Date locked^7" is shown as "Date locked".
            if (empAddRemoveAvailByDOW.getErrorMsg() != null && empAddRemoveAvailByDOW.getErrorMsg().length() > 0) {
                final String message = empAddRemoveAvailByDOW.getErrorMsg().split("\\^")[0];
                view.showErrorMessageRemoveProviderAvailBySpecificDate(message);
            } else if(empAddRemoveAvailByDOW.getValue().length() > 0) {
                view.showErrorMessageRemoveProviderAvailBySpecificDate(empAddRemoveAvailByDOW.getValue());
            } else {
                view.onRemoveProviderAvailBySpecificDateSuccess(empAddRemoveAvailByDOW);
            }
        }
    }

    @Override
    public void onReponseFailed(String response) {
        // Null or empty failure text produces no view callback at all. Any other text is cut at
        // the first caret, so "Timeout^x" becomes "Timeout".
        if(response != null && response.length() > 0) {
            String message = response.split("\\^")[0];
            view.showErrorMessageRemoveProviderAvailBySpecificDate(message);
        }
    }
}
