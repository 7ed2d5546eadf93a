/*
 * Pays for a scheduled service out of a series sale, sending the request through the service
 * interactor and reporting the result to an invoice view. payServiceBySeriesSales loads the raw
 * template, sets the action and content-type headers, fills the employee and consumer tickets from
 * preferences plus the schedule, member, product and redeem values, then registers and sends. The
 * reply is read as GetInvoiceNumberBySite, and its error field decides between the error and
 * success callbacks. Transport failures reach the view only as a generic network error.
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
import com.fensaro.vanguard.employee.presenter.PayServiceBySeriesSalesPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetInvoiceViewListener;

import java.util.HashMap;

public class PayServiceBySeriesSalesPresenterImpl implements PayServiceBySeriesSalesPresenter, ServiceListener {

    private final GetInvoiceViewListener invoiceView;
    private final ServiceInteractor serviceInteractor;
    private final Context context;
    private final CSIPreferences csiPrefs;

    /**
     * The interactor comes before the view in this constructor, unlike most presenters here;
     * context and preferences come from CSIApp.context.
     */
    public PayServiceBySeriesSalesPresenterImpl(ServiceInteractor serviceInteractor, GetInvoiceViewListener eqView) {

        this.invoiceView = eqView;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    @Override
    public void payServiceBySeriesSales(String scheduleGuid, String memNum, String productID, String redeemFor) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest;
        HashMap<String, String> parameters = new HashMap<>();
        // Headers and body are built independently, so preparing the headers before the
        // placeholders are replaced has no effect on the body.
        xmlRequest = Util.getXmlResource(R.raw.pay_service_by_seriessales, this.context);
        parameters.put("SOAPAction", "http://www.vendor.example/ApiService/Employee_PayServiceBySeriesSales");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        // The employee ticket is filled before the consumer ticket; each placeholder is distinct,
        // so the order of replacement does not change the result.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", scheduleGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", memNum);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PRODUCTID##", productID);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##REDEEMFOR##", redeemFor);
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registration comes before sending so the reply is routed back to this presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {

        GetInvoiceNumberBySite invoiceList = (GetInvoiceNumberBySite) response;
        // Only null counts as no error; an empty error string still takes the error branch and
        // shows an empty message, because "".split returns one empty element.
        if (invoiceList.getErrorMsg() != null) {
            // Only the text before the first caret is kept; for example "Insufficient balance^7"
            // is shown as "Insufficient balance".
            String message = invoiceList.getErrorMsg().split("\\^")[0];
            invoiceView.showErrorMessage(message);
        } else {
            invoiceView.onSuccess((GetInvoiceNumberBySite) response);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {

        // The failure text is dropped; the view only learns that the network call failed.
        invoiceView.onNetworkError();
    }

}
