/*
 * Asks a SOAP service whether the signed-in employee is a manager at a site and passes the answer
 * to a view. isEmployeeManager fills an XML template with the employee and consumer tickets from
 * preferences and with the site id. It then sets the SOAP headers, registers this object with the
 * service interactor and sends. The reply comes back to onResponseRecieved as an EmployeeIsMngr
 * object, and a failure message goes to the view unchanged.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeIsMngr;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmployeeIsMngrPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.IsEmployeeMngrVieListener;

import java.util.HashMap;

/**
 * The Class EmployeeIsMngrPresenterImpl.
 */
public class EmployeeIsMngrPresenterImpl implements EmployeeIsMngrPresenter,
        ServiceListener {

    /** The view listener. */
    private final IsEmployeeMngrVieListener view;

    /** The context. */
    private final Context context;

    /** The service interactor. */
    private final ServiceInteractor serviceInteractor;

    /** The csi prefs. */
    private final CSIPreferences csiPrefs;

    /**
     * Instantiates a new employee is mngr presenter impl.
     *
     * @param view            the view
     * @param serviceInteractor the service interactor
     */
    public EmployeeIsMngrPresenterImpl(IsEmployeeMngrVieListener view,
                                       ServiceInteractor serviceInteractor) {
        super();
        this.view = view;
        // The context comes from the static CSIApp.context, which must be set before construction;
        // the preferences read the tickets through it.
        context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.fensaro.vanguard.employee.presenter.EmployeeIsMngrPresenter#isEmployeeManager
     * (java.lang.String)
     */
    @Override
    public void isEmployeeManager(String siteID) {
        RequestInput inputParms = new RequestInput();

        // Loads the raw XML template; the three tokens are then replaced one by one, reassigning
        // the returned string each time so earlier replacements are kept.
        String xmlRequest = Util.getXmlResource(R.raw.get_employee_is_manager,
                context);

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SITEID##",
                siteID);
        HashMap<String, String> parameters = new HashMap<>();
        // The SOAPAction header selects the Employee_IsManager operation, and the body is declared
        // as UTF-8 XML.
        parameters
                .put("SOAPAction",
                        "http://api.vendor.example/ApiService/Employee_IsManager");

        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // This presenter registers as listener before the request goes out, so the outcome is
        // delivered to the methods below.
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

        // The view receives the object as it came, with no check of its content here; mError and
        // what are not read.
        EmployeeIsMngr emp = (EmployeeIsMngr) response;
        view.onGetIsEmployeeMngr(emp);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.vanguard.employee.services.ServiceListener#onReponseFailed(java.lang.String)
     */

    @Override
    public void onReponseFailed(String errorMessage) {

        // The message is passed on whole, including any text after a caret, and a null message is
        // passed on as well.
        view.showErrorMessageIsEmployeeMngr(errorMessage);
    }

}
