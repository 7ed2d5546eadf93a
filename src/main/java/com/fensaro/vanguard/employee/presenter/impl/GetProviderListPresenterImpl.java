/*
 * Builds one of three provider-availability SOAP requests and relays the result from a
 * ProviderInteractor to a ProviderViewListener. getProviderList chooses an XML template and a
 * SOAPAction header from the service name. It fills in both stored auth tickets and the site, then
 * registers this presenter with the interactor before sending. The interactor answers through
 * onProviderSuccess or onProviderFailure, and each one hands its argument straight to the view.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetProviderPresenter;
import com.fensaro.vanguard.employee.services.ProviderInteractor;
import com.fensaro.vanguard.employee.services.ProviderServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.ProviderViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GetProviderListPresenterImpl implements GetProviderPresenter, ProviderServiceListener {
    private Context context;
    private ProviderViewListener view;
    private ICommunicationHelper helper;
    private ProviderInteractor serviceInteractor;
    private CSIPreferences csiPrefs;

    /**
     * The template loader and the preferences both use the static CSIApp.context, not a context
     * supplied by the view.
     */
    public GetProviderListPresenterImpl(ProviderViewListener view, ProviderInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void getProviderList(String siteGuid, String serviceName) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = "";
        HashMap<String, String> parameters = new HashMap<String, String>();
        // The service name chooses both the raw XML template and its matching SOAPAction header.
        // The same name is also passed unchanged to requestProviderInteractor along with the built
        // request.
        if (serviceName.equals("Templates")) {
            xmlRequest = Util.getXmlResource(R.raw.getprovideravailtemplates, context);
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_GetProviderAvailTemplates");
        } else if (serviceName.equals("SpecificDate")) {
            xmlRequest = Util.getXmlResource(R.raw.getprovideravailbyspecificdate, context);
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_GetProviderAvailBySpecificDate");
        } else if (serviceName.equals("DayOfWeek")) {
            xmlRequest = Util.getXmlResource(R.raw.getprovideravailabilitydayofweek, context);
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_GetProviderAvailByDayOfWeek");

        }
        // Placeholders are filled only after a template has been chosen, so every template uses
        // the same three substitutions. Both tickets are read from preferences on each call, so a
        // ticket stored after this presenter was created is still used.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteGuid);
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // The presenter registers itself just before sending, so the success or failure callback
        // below reaches this instance.
        serviceInteractor.addProviderInteractorServiceListener(this);
        serviceInteractor.requestProviderInteractor(inputParms, serviceName);
    }

    @Override
    public void onProviderSuccess(ArrayList<ProviderList> providerList) {
        // The list goes to the view as received, with no filtering or error check here.
        view.onGetProviderListSuccess(providerList);
    }

    @Override
    public void onProviderFailure(String errorMessage) {
        // The interactor's failure text reaches the view unchanged as the error to show.
        view.showErrorMessageProviderList(errorMessage);
    }
}
