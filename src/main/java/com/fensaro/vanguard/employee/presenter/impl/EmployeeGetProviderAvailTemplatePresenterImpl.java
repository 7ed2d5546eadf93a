/*
 * Fetches a provider availability template for a site from a SOAP service and hands the result to
 * a view. EmployeeGetProviderAvailTemplate fills an XML request template with the employee and
 * consumer tickets kept in preferences and with the site and template ids. It then sets the SOAP
 * headers, registers this object with the service interactor and sends the request. The interactor
 * later calls back onResponseRecieved with a list of ProviderList items, or onReponseFailed with a
 * message that is trimmed before it reaches the view.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmployeeGetProviderAvailTemplatePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmployeeGetProviderAvailTemplateViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class EmployeeGetProviderAvailTemplatePresenterImpl.
 */
public class EmployeeGetProviderAvailTemplatePresenterImpl implements
        EmployeeGetProviderAvailTemplatePresenter, ServiceListener {

    /** The view listener. */
    private final EmployeeGetProviderAvailTemplateViewListener view;

    /** The context. */
    private final Context context;

    /** The service interactor. */
    private final ServiceInteractor serviceInteractor;

    /** The csi prefs. */
    private final CSIPreferences csiPrefs;

    /**
     * Instantiates a new employee get provider avail template presenter impl.
     *
     * @param view            the view
     * @param serviceInteractor the service interactor
     */
    public EmployeeGetProviderAvailTemplatePresenterImpl(
            EmployeeGetProviderAvailTemplateViewListener view,
            ServiceInteractor serviceInteractor) {
        super();
        this.view = view;
        // The context comes from the application-wide CSIApp.context rather than from the caller,
        // so that static field must already be set when this presenter is built; the preferences
        // below wrap the same context.
        context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.vanguard.employee.presenter.EmployeeGetProviderAvailTemplatePresenter#
     * EmployeeGetProviderAvailTemplate(java.lang.String, java.lang.String)
     */
    @Override
    public void EmployeeGetProviderAvailTemplate(String siteId, String tempId) {

        RequestInput inputParms = new RequestInput();

        // Loads the raw XML request template whose ## tokens are filled in below.
        String xmlRequest = Util.getXmlResource(
                R.raw.emp_get_provideravail_template, context);

        StringBuffer urlEndPoint = new StringBuffer();

        // Each substitution returns a new string, so the result is reassigned each time and the
        // next token is replaced in the text already updated; the two tickets are read from
        // preferences under the keys EmployeeAuthTicket and ConsumerAuthTicket.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SITEID##",
                siteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##TEMP_ID##",
                tempId);

        HashMap<String, String> parameters = new HashMap<>();
        // The SOAPAction header names the remote operation, Employee_GetProviderAvailTemplate, and
        // the content type marks the body as UTF-8 XML.
        parameters
                .put("SOAPAction",
                        "http://api.vendor.example/ApiService/Employee_GetProviderAvailTemplate");

        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Registers this presenter as the listener before sending, so the reply or failure of this
        // request comes back to the two callbacks below.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.fensaro.vanguard.employee.services.ServiceListener#onResponseRecieved(java
     * .lang.Object, com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage,
     * int)
     */
    @Override
    public void onResponseRecieved(Object response,
                                   ErrorMessage mError, int what) {
        // The response is handed to the view as a list of ProviderList items; mError and what are
        // not read here.
        ArrayList<ProviderList> empAddRemoveAvailByDOW = (ArrayList<ProviderList>) response;
        view.onEmpGetProviderAvailTemplateSuccess(empAddRemoveAvailByDOW);

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.vanguard.employee.services.ServiceListener#onReponseFailed(java.lang.String)
     */
    @Override
    public void onReponseFailed(String errorMessage) {

        // Only a non-empty message reaches the view, and a null or empty one is dropped. The text
        // before the first caret is kept, so "Site closed^42" becomes "Site closed", while a
        // message with no caret passes whole.
        if (errorMessage != null && errorMessage.length() > 0) {
            String updatedMessage = errorMessage.split("\\^")[0];
            view.showErrorMessageEmpGetProviderAvailTemplate(updatedMessage);
        }

    }

}
