package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetSchServicesEmpPortalPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSchServicesEmpPortalViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <h1>GetSchServicesEmpPortalPresenterImpl</h1>
 * Contains the Get_Sch_Services_Emp_Portal service methods.
 * used to send the request parameters to ServiceInteractor,
 * view use this to forwared the response to the UI.
 *
 */
public class GetSchServicesEmpPortalPresenterImpl implements GetSchServicesEmpPortalPresenter, ServiceListener {

    /**
     * The view receives success or failure callbacks for the scheduler services request.
     */
    private final GetSchServicesEmpPortalViewListener view;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    private final Context context;

    /**
     * Instantiates a new get sch services emp portal presenter impl.
     *
     * @param view the view listener
     * @param serviceInteractor the service interactor
     */
    public GetSchServicesEmpPortalPresenterImpl(GetSchServicesEmpPortalViewListener view, ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);

    }

    /**
     * getScheduleServices(String siteGuid, String categoryGuid) method
     * @param siteGuid the site guid
     * @param categoryGuid the category guid
     * builds the request from the raw xml resource and sends it to the service layer
     */
    @Override
    public void getScheduleServices(String siteGuid, String categoryGuid) {
        RequestInput inputParms = new RequestInput();
        // The template is filled with the consumer ticket, site GUID and category GUID, in that
        // order.
        String xmlRequest = Util.getXmlResource(R.raw.get_sch_services_emp_portal, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CATEGORYGUID##", categoryGuid);
        HashMap<String, String> parameters = new HashMap<String, String>();
        // The SOAPAction names GetSchedulerServicesEmployeePortal, which is a different name from
        // the raw resource.
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetSchedulerServicesEmployeePortal");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * on response received from implementation class
     *
     * @param object the object recived from server
     * @param errorMessage the error message
     * @param i the i
     */
    @Override
    public void onResponseRecieved(Object object, ErrorMessage errorMessage, int i) {
        // The ErrorMessage is ignored, and whatever object arrives is cast to a raw ArrayList for
        // the view.
        view.onGetSchServicesEmpPortalSuccess((ArrayList) object);
    }

    /**
     * passing the error result to view through the implementation class.
     *
     * @param error the error
     */
    @Override
    public void onReponseFailed(String error) {
        // The failure string goes to the view unchanged.
        view.showErrorMessageGetSchServicesEmpPortal(error);
    }

}
