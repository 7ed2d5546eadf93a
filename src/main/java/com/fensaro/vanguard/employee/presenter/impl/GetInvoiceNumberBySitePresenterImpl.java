/*
 * Requests the invoice number for one site and routes the result to a view, keeping server errors
 * apart from network errors. getInvoiceNumber fills an XML template with the stored consumer
 * ticket and the site ID, sets SOAP headers, registers this object as the interactor's listener
 * and sends. A parsed reply that carries an error message is cut at its first caret and shown as
 * an error; any other reply goes to onSuccess. A network-level failure only triggers
 * onNetworkError, without its text.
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
import com.fensaro.vanguard.employee.presenter.GetInvoiceNumberBySitePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetInvoiceViewListener;

import java.util.HashMap;

/**
 * This class hold the implementaion of the get invoice number by site presenter
 **/
public class GetInvoiceNumberBySitePresenterImpl implements
        GetInvoiceNumberBySitePresenter, ServiceListener{

    /**
     * All fields are final and fixed by the constructor.
     */
    private final GetInvoiceViewListener invoiceView;

    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    /**
     * The interactor comes first and the view second, the reverse of the other presenters here.
     */
    public GetInvoiceNumberBySitePresenterImpl(ServiceInteractor serviceInteractor,
                                               GetInvoiceViewListener eqView) {
        this.invoiceView = eqView;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * This method is used to call the service to get the invoice number of a site
     */
    @Override
    public void getInvoiceNumber(String siteID) {
        RequestInput inputParms = new RequestInput();
        // The template is loaded fresh on each call; the replacements below return new strings and
        // leave it as loaded.
        final String xmlRequest = Util.getXmlResource(R.raw.getinvoicenumberbysite,
                context);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/GetInvoiceNumberBySite");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        // The consumer ticket is filled first, then the site ID is filled into that result.
        String replacedStringConsumer = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));

        String replacedEmpGuid = Util.sanitizedReplaceWithoutEncode(replacedStringConsumer,
                "##SITEID##", siteID);

        inputParms.headers = parameters;
        inputParms.body = replacedEmpGuid;
        // Register before sending, so the reply finds this object as listener.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * @param : response
     * @description: This function shows the first part of the returned error message, or passes the invoice to the view
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        // The response must be a GetInvoiceNumberBySite; the errorMessage argument is not checked,
        // and the server error is read from the parsed object instead.
        GetInvoiceNumberBySite invoiceList = (GetInvoiceNumberBySite) response;
        if (invoiceList.getErrorMsg() != null) {
            // Example: "No invoice^detail" becomes "No invoice". A message without a caret is
            // shown whole, and one that starts with a caret gives an empty string.
            String message = invoiceList.getErrorMsg().split("\\^")[0];
            invoiceView.showErrorMessage(message);
        } else {
            invoiceView.onSuccess((GetInvoiceNumberBySite) response);
        }
    }

    /**
     * @param : errorResponse
     * @description: This function handle the socket error response
     */
    @Override
    public void onReponseFailed(String errorResponse) {
        // The error text is dropped; the view only learns that a network error happened.
        invoiceView.onNetworkError();

    }
}
