/*
 * Asks a SOAP service whether the signed-in employee holds a security permission for a given site
 * and service, and reports the answer to a view. getSecurityPermissions fills an XML template with
 * the employee and consumer tickets from preferences and with the site id and service GUID. It
 * then sets the SOAP headers, registers this object with the service interactor and sends. The
 * reply arrives in onResponseRecieved as a GetInvoiceNumberBySite whose error text decides between
 * the error and success paths, while a failed call only signals a network error.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetInvoiceNumberBySite;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmployeeHasSecurityPermissionsPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetInvoiceViewListener;

import java.util.HashMap;

/**
 * The Class EmployeeHasSecurityPermissionsPresenterImpl.
 */
public class EmployeeHasSecurityPermissionsPresenterImpl implements
        EmployeeHasSecurityPermissionsPresenter, ServiceListener {

    /** The view listener. */
    private final GetInvoiceViewListener view;

    /** The context. */
    private final Context context;

    /** The service interactor. */
    private final ServiceInteractor serviceInteractor;

    /** The csi prefs. */
    private final CSIPreferences csiPrefs;

    /**
     * Instantiates a new employee has security permissions presenter impl.
     *
     * @param view            the view
     * @param serviceInteractor the service interactor
     */
    public EmployeeHasSecurityPermissionsPresenterImpl(
            GetInvoiceViewListener view,
            ServiceInteractor serviceInteractor) {
        super();
        this.view = view;
        // The context is read from the static CSIApp.context and also backs the preferences, so it
        // must be set before this constructor runs.
        context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.vanguard.employee.presenter.EmployeeHasSecurityPermissionsPresenter#
     * getSecurityPermissions(java.lang.String, java.lang.String)
     */
    @Override
    public void getSecurityPermissions(String siteID, String serviceGUID) {

        RequestInput inputParms = new RequestInput();

        // Loads the raw XML template; each ## token is replaced next, and the string is reassigned
        // after every step because each substitution returns a fresh string.
        String xmlRequest = Util.getXmlResource(
                R.raw.employee_hassecuritypermission, context);

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteID);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SERVICEGUID##",
                serviceGUID);

        HashMap<String, String> parameters = new HashMap<>();
        // The SOAPAction header selects the Employee_HasSecurityPermission operation, and the body
        // is declared as UTF-8 XML.
        parameters
                .put("SOAPAction",
                        "http://api.vendor.example/ApiService/Employee_HasSecurityPermission");

        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Registering before sending lets the interactor route this request's outcome to the
        // callbacks below.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.fensaro.vanguard.employee.services.ServiceListener#onResponseRecieved(java
     * .lang.Object, com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage,
     * int)
     */
    @Override
    public void onResponseRecieved(Object response,
                                   ErrorMessage mError, int what) {

        GetInvoiceNumberBySite invoiceList = (GetInvoiceNumberBySite) response;

        // A non-null error message, even an empty one, takes the error path; only a null message
        // counts as success and passes the whole object to the view.
        if(invoiceList.getErrorMsg()!=null){

            // Keeps the text before the first caret, so "No access^17" becomes "No access", and
            // text without a caret is shown whole.
            String updatedMessage=invoiceList.getErrorMsg().split("\\^")[0];
            view.showErrorMessage(updatedMessage);
        }

        else{
            view.onSuccess(invoiceList);
        }

    }

    /*
     * (non-Javadoc)
     * @see com.fensaro.vanguard.employee.services.ServiceListener#onReponseFailed(java.lang.String)
     */
    @Override
    public void onReponseFailed(String errorMessage) {

        // The failure text is ignored; the view only learns that the call failed.
        view.onNetworkError();
    }

}
