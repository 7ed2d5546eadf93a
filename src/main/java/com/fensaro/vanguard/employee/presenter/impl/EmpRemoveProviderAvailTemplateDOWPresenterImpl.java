/*
 * Removes one day-of-week entry from an employee's availability template through a SOAP call and
 * reports the result to a view. EmpAddRemoveAvailByDOW fills a raw XML template with the stored
 * tickets, the site, the day, the start and end minutes and the template ID. It then sets the SOAP
 * headers, registers this presenter and sends through the interactor. Replies come back to
 * onResponseRecieved as an EmpAddRemoveAvailByDOW, and failures come back to onReponseFailed, each
 * ending in an error or success callback on the view.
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
import com.fensaro.vanguard.employee.presenter.EmpRemoveProviderAvailTemplateDOWPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpRemoveProviderAvailTemplateDOWViewListener;

import java.util.HashMap;

public class EmpRemoveProviderAvailTemplateDOWPresenterImpl implements EmpRemoveProviderAvailTemplateDOWPresenter, ServiceListener {

    private final EmpRemoveProviderAvailTemplateDOWViewListener view;

    private final Context context;

    private final ServiceInteractor serviceInteractor;

    private final CSIPreferences csiPrefs;

    public EmpRemoveProviderAvailTemplateDOWPresenterImpl(EmpRemoveProviderAvailTemplateDOWViewListener view, ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        // Preferences supply the auth tickets; they are read again on every request rather than
        // copied here.
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void EmpAddRemoveAvailByDOW(String siteId, String day, String startMin, String endMin, String tempId) {

        final RequestInput inputParms = new RequestInput();
        final HashMap<String, String> parameters = new HashMap<>();
        // The template must contain each placeholder replaced below. A token absent from the
        // template leaves the request unchanged for that value.
        String xmlRequest = Util.getXmlResource(R.raw.emp_remove_provider_temp_avail_by_dow, context);
        final StringBuffer sbAddAvailDate = new StringBuffer();
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        // Day, start minute, end minute and template ID are all passed as strings and inserted
        // verbatim. Any numeric formatting is up to the caller.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DAY##", day);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##STARTMIN##", startMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ENDMIN##", endMin);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TEMP_ID##", tempId);
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_RemoveProviderAvailTemplateDOW");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registration comes before sending so the result is delivered to this instance's
        // callbacks.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int requestType) {
        // A null reply returns silently, so the view receives no callback in that case.
        final EmpAddRemoveAvailByDOW empAddRemoveAvailByDOW = (EmpAddRemoveAvailByDOW) response;
        if (empAddRemoveAvailByDOW != null) {
            // Server error text is trimmed at the first caret before display. For example,
            // "Overlap^3" is shown as "Overlap".
            if (empAddRemoveAvailByDOW.getErrorMsg() != null && empAddRemoveAvailByDOW.getErrorMsg().length() > 0) {
                final String message = empAddRemoveAvailByDOW.getErrorMsg().split("\\^")[0];
                view.showErrorMessageRemoveProviderAvailTemplateDOW(message);
            } else if(empAddRemoveAvailByDOW.getValue().length() > 0) {
                view.showErrorMessageRemoveProviderAvailTemplateDOW(empAddRemoveAvailByDOW.getValue());
            } else {
                view.onRemoveProviderAvailTemplateDOWSuccess(empAddRemoveAvailByDOW);
            }
        }
    }

    @Override
    public void onReponseFailed(String response) {
        // An empty or null failure message triggers no view update. Otherwise the text before the
        // first caret is passed on.
        if(response != null && response.length() > 0) {
            String errorMsg = response.split("\\^")[0];
            view.showErrorMessageRemoveProviderAvailTemplateDOW(errorMsg);
        }
    }
}
