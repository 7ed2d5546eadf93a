/*
 * Fetches the credit cards stored for a member from a SOAP service and passes them to a card view.
 * getCreditCardInfoPresenter fills an XML template with the consumer ticket from preferences and
 * with the member id. It then sets the SOAP headers, registers this object with the service
 * interactor and sends. The reply reaches onResponseRecieved as a raw list handed straight to the
 * view, while a failure only signals a network error.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetCardsOnFilePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetCardsOnFileView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class GetCardsOnFilePresenterImpl.
 */
public class GetCardsOnFilePresenterImpl implements GetCardsOnFilePresenter,
        ServiceListener {

    /** The card info view. */
    private final GetCardsOnFileView cardInfoView;

    /** The context. */
    private final Context context;

    /** The service interactor. */
    private final ServiceInteractor serviceInteractor;

    /** The csi prefs. */
    private final CSIPreferences csiPrefs;

    /**
     * Instantiates a new gets the cards on file presenter impl.
     *
     * @param cardInfoView the card info view
     * @param serviceInteractor the service interactor
     */
    public GetCardsOnFilePresenterImpl(GetCardsOnFileView cardInfoView,
                                       ServiceInteractor serviceInteractor) {
        super();
        this.cardInfoView = cardInfoView;
        // The context is read from the static CSIApp.context and used for both the template and
        // the preferences, so it must be set before construction.
        context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.vanguard.employee.presenter.GetCardsOnFilePresenter#
     * getCreditCardInfoPresenter(java.lang.String)
     */
    @Override
    public void getCreditCardInfoPresenter(String memID) {

        RequestInput params = new RequestInput();

        // Loads the raw XML template; the consumer ticket and member id then replace their tokens
        // in turn, each result reassigned so the first replacement survives the second.
        String xmlRequest = Util.getXmlResource(R.raw.getcardonfile, context);

        xmlRequest = Util.sanitizedReplaceWithoutEncode(
                xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##MEMID##",
                memID);

        HashMap<String, String> parameters = new HashMap<>();

        // The SOAPAction header selects the Camp_GetCreditCardList operation, and the body is
        // declared as UTF-8 XML.
        parameters.put("SOAPAction",
                "http://api.vendor.example/ApiService/Camp_GetCreditCardList");

        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;

        // This presenter registers as listener before the request is sent, so its outcome comes
        // back to the callbacks below.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(params);

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.vanguard.employee.services.ServiceListener#onResponseRecieved
     * (java.lang.Object, com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage,
     * int)
     */
    @Override
    public void onResponseRecieved(Object response,
                                   ErrorMessage mError, int what) {

        // The list goes to the view with no element type checked and no separate empty-list case
        // here; mError and what are not read.
        ArrayList cardInfo = (ArrayList) response;
        cardInfoView.onCreditCardInfoSuccess(cardInfo);

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.vanguard.employee.services.ServiceListener#onReponseFailed(java.lang.String)
     */
    @Override
    public void onReponseFailed(String errorMessage) {
        // The failure text is dropped, and the view only learns that the call failed.
        cardInfoView.onNetworkError();
    }
}
