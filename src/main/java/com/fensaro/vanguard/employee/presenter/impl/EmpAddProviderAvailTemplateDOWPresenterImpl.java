/*
 * Builds a SOAP request that adds one day-of-week availability entry to a selected availability
 * template, sends it, and reports the outcome to a view. The request method loads an XML template
 * from raw resources and fills its ## placeholders with the two stored auth tickets and the
 * caller's arguments. It then attaches SOAP headers, registers this presenter with the service
 * interactor and sends. Results arrive later through the two ServiceListener callbacks, which pass
 * either an error string or the parsed response object to the view listener.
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
import com.fensaro.vanguard.employee.presenter.EmpAddProviderAvailTemplateDOWPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpAddProviderAvailTemplateDOWViewListener;

import java.util.HashMap;

public class EmpAddProviderAvailTemplateDOWPresenterImpl implements EmpAddProviderAvailTemplateDOWPresenter, ServiceListener {

    /**
     * Taken from the application-wide static context, not from the view; it is used only to load
     * the XML template.
     */
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    /**
     * Preferences are read on every request, so a ticket stored after construction is still picked
     * up on the next call.
     */
    private final CSIPreferences csiPrefs;
    private final EmpAddProviderAvailTemplateDOWViewListener view;

    public EmpAddProviderAvailTemplateDOWPresenterImpl(
            EmpAddProviderAvailTemplateDOWViewListener view,
            ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void EmpAddProviderAvailTemplateDOW(String mSiteId, String availabilityForDay, String startMin, String endMin, String selectedTempName, int unAvailForAllDay) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.emp_add_provider_temp_avail_by_dow,
                context);
        // A minute value of "-1" becomes "00" before substitution. For example, startMin "-1" and
        // endMin "30" produce 00 and 30 in the request. Both arguments must be non-null because
        // equals is called on them.
        if (startMin.equals("-1"))
            startMin = "00";
        if (endMin.equals("-1"))
            endMin = "00";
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
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##TEMP_ID##", selectedTempName);

        // The all-day flag is written as decimal text, so 1 becomes "1". Unlike the add/remove
        // presenter, this one does not force the minutes to zero when the flag is 1.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##DAYAVAILABILITY##", String.valueOf(unAvailForAllDay));

        // HashMap for passing header information
        HashMap<String, String> parameters = new HashMap<>();
        // The SOAPAction header names the operation this body is built for, so it must stay in
        // step with the template resource loaded above.
        parameters.put(
                "SOAPAction",
                "http://www.soap-vendor.example/ApiService/Employee_AddProviderAvailTemplateDOW");
        parameters.put(
                "Content-Type",
                "text/xml;charset=UTF-8");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // The presenter registers itself before sending so that the interactor's result reaches
        // onResponseRecieved or onReponseFailed here.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }


    @Override
    public void onResponseRecieved(Object response,
                                   ErrorMessage errResponse, int callerId) {
        // The cast requires the interactor to deliver an EmpAddRemoveAvailByDOW for this call. A
        // null response is dropped and the view is not told.
        final EmpAddRemoveAvailByDOW prov = (EmpAddRemoveAvailByDOW) response;
        if(prov != null){
            if (prov.getErrorMsg() != null &&
                    prov.getErrorMsg().length() > 0) {
                // An error text may carry extra fields after a caret, and only the first segment
                // is shown. For example, "Slot overlaps^E12" displays "Slot overlaps".
                String[] temp = prov.getErrorMsg().split("\\^");
                view.showErrorMessageAddProviderAvailTemplateDOW(temp[0]);
            } else if (prov.getValue().length() > 0) {
                view.showErrorMessageAddProviderAvailTemplateDOW(prov.getValue());
            } else{
                view.onAddProviderAvailTemplateDOWSuccess(prov);
            }
        }
    }

    @Override
    public void onReponseFailed(String errResponse) {
        // failed to receive response
        if (errResponse != null && errResponse.length() > 0) {
            // If the failure text is null or empty, the view gets no callback. Otherwise the same
            // caret split applies.
            String[] temp = errResponse.split("\\^");
            view.showErrorMessageAddProviderAvailTemplateDOW(temp[0]);
        }
    }
}
