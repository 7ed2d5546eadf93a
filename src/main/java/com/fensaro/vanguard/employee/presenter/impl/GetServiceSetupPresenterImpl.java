/*
 * Requests the setup of one service by its guid and routes the answer to the view. It uses its own
 * interactor and listener pair instead of the generic service listener.
 * getGetServiceSetupPresenter fills the getservicesetup template with the consumer auth ticket and
 * guid, sets the SOAP headers, registers through addServiceSetupInteractor and sends through
 * sendGetServiceSetupInteractor. A typed response arrives in allGetServiceSetupService, which
 * still checks for an error message inside it, while failures arrive in
 * onGetServiceSetupServiceFailed. Both error paths end at the same view method.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceSetupResponse;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetServiceSetupPresenter;
import com.fensaro.vanguard.employee.services.GetServiceSetupInteractor;
import com.fensaro.vanguard.employee.services.GetServiceSetupServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetServiceSetupView;

import java.util.HashMap;

/**
 * This is a implementation class of Presenter for GetServiceSetupPresenter and 
 * 	GetServiceSetupServiceListener.
 */
public class GetServiceSetupPresenterImpl implements GetServiceSetupPresenter, GetServiceSetupServiceListener{

    /**
     * View fed by both the success path and the error paths.
     */
    private final GetServiceSetupView mGetServiceSetupView;
    private final Context context;
    private final GetServiceSetupInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

    public GetServiceSetupPresenterImpl(GetServiceSetupView getServiceSetupView, GetServiceSetupInteractor serviceInteractor) {

        this.mGetServiceSetupView = getServiceSetupView;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
		csiPrefs = new  CSIPreferences(CSIApp.context);



    }

    @Override
    public void getGetServiceSetupPresenter(String serviceGuid) {

        RequestInput params = new RequestInput();

        String requestString = Util.getXmlResource(R.raw.getservicesetup,context);
        requestString = Util.sanitizedReplaceWithoutEncode(requestString,"##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        requestString = Util.sanitizedReplaceWithoutEncode(requestString,"##SERVICEGUID##",serviceGuid);

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/GetServiceSetup");
        parms.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parms;
        params.body = requestString;
        // The presenter registers first and then sends, so the reply reaches this listener.
        serviceInteractor.addServiceSetupInteractor(this);
        serviceInteractor.sendGetServiceSetupInteractor(params);
    }


    @Override
    public void allGetServiceSetupService(GetServiceSetupResponse result) {
        // The parameter is already typed as GetServiceSetupResponse, so this cast changes nothing
        // at runtime.
        GetServiceSetupResponse getServiceSetupResponse  = (GetServiceSetupResponse) result;

        // A response delivered on the success callback can still carry an error message, and a
        // non-null message takes priority. For example, a response whose message is null goes to
        // onGetServiceSetupSuccess, while any non-null message goes to the error view and the
        // response itself is not shown. The response must be non-null, since its message is read
        // first.
        if (getServiceSetupResponse.getErrorMsgServiceSetup() != null){
            mGetServiceSetupView.showErrorMessageGetServiceSetup(getServiceSetupResponse.getErrorMsgServiceSetup());

        }else {
            mGetServiceSetupView.onGetServiceSetupSuccess(getServiceSetupResponse);

        }

    }

    @Override
    public void onGetServiceSetupServiceFailed(String failResponse) {
        // Uses the same view method as the in-response error, so the view sees both kinds of
        // failure the same way.
        mGetServiceSetupView.showErrorMessageGetServiceSetup(failResponse);
    }
}
