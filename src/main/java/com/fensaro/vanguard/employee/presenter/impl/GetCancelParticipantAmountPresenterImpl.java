/*
 * Asks a SOAP service for the amount tied to cancelling a participant from a service and passes it
 * to a view. getCancelParticipantAmount fills an XML template with the consumer ticket from
 * preferences and with the service GUID. It then sets the SOAP headers, registers this object with
 * the service interactor and sends. The reply reaches onResponseRecieved as a
 * GetCancelParticipantAmount object, and a failure message is passed on to the view unchanged.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetCancelParticipantAmount;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetCancelParticipantAmountPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetCancParticipantAmtViewListener;

import java.util.HashMap;

/**
 * The Class GetCancelParticipantAmountPresenterImpl.
 */
public class GetCancelParticipantAmountPresenterImpl implements
        GetCancelParticipantAmountPresenter, ServiceListener {

    /** The view listener. */
    private final GetCancParticipantAmtViewListener view;

    /** The context. */
    private final Context context;

    /** The service interactor. */
    private final ServiceInteractor serviceInteractor;

    /** The csi prefs. */
    private final CSIPreferences csiPrefs;

    /**
     * Instantiates a new gets the cancel participant amount presenter impl.
     *
     * @param view            the view
     * @param serviceInteractor the service interactor
     */
    public GetCancelParticipantAmountPresenterImpl(
            GetCancParticipantAmtViewListener view,
            ServiceInteractor serviceInteractor) {
        super();
        this.view = view;
        // The context comes from the static CSIApp.context and also backs the preferences, so it
        // must be set before construction.
        context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.fensaro.vanguard.employee.presenter.GetCancelParticipantAmountPresenter#
     * getCancelParticipantAmount(java.lang.String)
     */
    @Override
    public void getCancelParticipantAmount(String serviceGUID) {
        RequestInput inputParms = new RequestInput();

        // Loads the raw XML template. Only the consumer ticket is inserted, with no employee
        // ticket, and then the service GUID; each result is reassigned so the earlier replacement
        // is kept.
        String xmlRequest = Util.getXmlResource(
                R.raw.get_cancel_participant_amount, context);

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SERVICEGUID##",
                serviceGUID);
        HashMap<String, String> parameters = new HashMap<>();
        // The SOAPAction header selects the GetCancelParticipantAmount operation, and the body is
        // declared as UTF-8 XML.
        parameters.put("SOAPAction",
                "http://api.vendor.example/ApiService/GetCancelParticipantAmount");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Registering before sending routes the reply or failure of this request to the two
        // callbacks below.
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

        // The response object goes to the view as received; mError and what are not read.
        GetCancelParticipantAmount addCamp = (GetCancelParticipantAmount) response;
        view.onGetCancParticipantAmt(addCamp);

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.vanguard.employee.services.ServiceListener#onReponseFailed(java.lang.String)
     */
    @Override
    public void onReponseFailed(String errorMessage) {

        // The message is passed on whole and is not cut at a caret.
        view.showErrorMessageGetCancParticipantAmt(errorMessage);

    }
}
