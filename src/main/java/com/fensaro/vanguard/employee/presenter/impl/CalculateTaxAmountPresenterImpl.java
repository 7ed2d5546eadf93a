/*
 * Requests a tax calculation over SOAP for a site and a product list, then reports the result
 * through a GetInvoiceViewListener. getCalculateTaxAmount builds the body from the
 * calculate_tax_amount template and the stored consumer ticket, registers this presenter with the
 * ServiceInteractor and sends the request. Replies arrive at onResponseRecieved, which separates
 * errors reported by the service from results. When nothing comes back, onReponseFailed is called
 * instead.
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
import com.fensaro.vanguard.employee.presenter.CalculateTaxAmountPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetInvoiceViewListener;

import java.util.HashMap;

public class CalculateTaxAmountPresenterImpl implements CalculateTaxAmountPresenter, ServiceListener {
    private final GetInvoiceViewListener view;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public CalculateTaxAmountPresenterImpl( ServiceInteractor serviceInteractor,GetInvoiceViewListener addInvoiceViewListener) {
        this.view = addInvoiceViewListener;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs= new CSIPreferences(CSIApp.context);
    }

    @Override
    public void getCalculateTaxAmount(String siteId, String prodInfoList) {
        RequestInput inputParms = new RequestInput();
        // Only the consumer ticket is inserted; this request carries no employee ticket.
        String xmlRequest=Util.getXmlResource(R.raw.calculate_tax_amount, context);
        HashMap<String, String> parameters=new HashMap<>();
        parameters.put("SOAPAction", "http://www.vendorapi.example/ApiService/CalculateTaxAmount");
        parameters.put("Content-Type","text/xml;charset=UTF-8");
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SITEID##",siteId);
        // The caller's prodInfoList string is matched against the whole empty element, tags
        // included, rather than against a ##...## token.
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:prodInfoList></apis:prodInfoList>",prodInfoList);
        inputParms.headers=parameters;
        inputParms.body=xmlRequest;

        // The listener is registered before the send, so it is in place whenever the interactor
        // answers.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * Called when the service responded.
     * @param response - the parsed invoice response.
     * @param errorMessage - set if the request failed.
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int responseCode) {
        // The reply is read as a GetInvoiceNumberBySite. errorMessage and responseCode are
        // ignored; the error check uses the object's own errorMsg.
        GetInvoiceNumberBySite invoiceNumRes = (GetInvoiceNumberBySite)response;
        // Any non-null errorMsg counts as a failure, even an empty one. Only the part before the
        // first caret is shown, e.g. "Invalid site^101" gives "Invalid site".
        if(invoiceNumRes.getErrorMsg()!=null) {
            String errorText= invoiceNumRes.getErrorMsg().split("\\^")[0];
            view.showErrorMessage(errorText);
        }
        else {
            view.onSuccess(invoiceNumRes);
        }
    }

    /**
     * Called when no response could be obtained from the service.
     */
    @Override
    public void onReponseFailed(String response) {
        // The failure text is dropped; the view only learns that a network error occurred.
        view.onNetworkError();
    }
}
