package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetPasswordRules;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetPasswordRulesPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetPasswordRulesViewListener;

import java.util.HashMap;

/**
 * <h1>GetPasswordRulesPresenterImpl</h1> <p> This <b>class</b> is just for passing the parameters
 * to service interactor with request xml and result will give to view listener. </p>
 *
 */
public class GetPasswordRulesPresenterImpl implements GetPasswordRulesPresenter, ServiceListener{

    /** The context. */
    private final Context context;
    /**
     * The presenter registers itself on this interactor for every request, so callbacks arrive
     * through the ServiceListener methods below.
     */
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    private GetPasswordRulesViewListener view;


    /**
     * Called when GetPasswordRulesPresenterImpl is created.
     *
     * @param serviceInteractor was used for direct sending and getting request in service layer
     * @param view was used to redirect data to UI level.
     **/
    public GetPasswordRulesPresenterImpl(ServiceInteractor serviceInteractor, GetPasswordRulesViewListener view) {
        this.serviceInteractor =serviceInteractor;
        this.view = view;
        // Preferences and context come from the application context rather than a caller's
        // context, so the presenter holds no reference to an activity.
        csiPrefs = new CSIPreferences(CSIApp.context);
        this.context = CSIApp.context;
    }

    /**
     * getPasswordRules()
     * <b>Passing the parameter to service interactor</b>
     * <p>
     * pass the parameter to service interactor along with url and header and request.
     * headers are done the request content and Content-Type
     * </p>
     */
    @Override
    public void getPasswordRules(){
        RequestInput inputParms = new RequestInput();
        String xmlRequest ="";
        // The request body starts from a raw XML template, and each ##NAME## placeholder is
        // swapped for a value before sending.
        xmlRequest = Util.getXmlResource(R.raw.get_password_rules, context);
        // The consumer ticket is read from preferences at call time, so a ticket stored after
        // construction is still used.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        HashMap<String, String> parameters = new HashMap<String, String>();
        // The SOAPAction header selects the service operation and has to match the operation in
        // the template.
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetPasswordRules");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registration happens on each call, before sending, so the response has a listener to
        // reach.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * onResponseRecieved(Object object, ErrorMessage errorMessage, int webAction)
     * <h1>GetPasswordRules Response Callback</h1>
     * <p>
     * This method will call when Response is Successfully received.
     * wrap the raw data in response model class and pass the object response to UI
     * </p>
     *
     * @param object object holds the GetPasswordRules Response.
     * @param errorMessage     the error message.
     * @param webAction     webAction determines which api call is fetched.
     */
    @Override
    public void onResponseRecieved(Object object, ErrorMessage errorMessage,int webAction) {
        // A response of another type would throw ClassCastException here. A null response sends
        // nothing to the view.
        GetPasswordRules getRule = (GetPasswordRules) object;
        if (getRule != null) {
            if(getRule.getErrorMsg() != null && getRule.getErrorMsg().length() > 0){
                // Only the text before the first caret reaches the view. For "Bad ticket^42", the
                // view shows "Bad ticket".
                String message = getRule.getErrorMsg().split("\\^")[0];
                view.showErrorMessageGetPasswordRules(message);
            }else{
            // A response with an empty or null error message counts as success.
            view.onGetPasswordRulesSuccess(getRule);
        }
    }
    }

    /**
     * onReponseFailed(String error)
     *  <h1>GetPasswordRules Failure Callback.</h1>
     *  <p>
     *      This method will call when Response is Failure.
     *      notifies the view of the network error.
     *  </p>
     *  @param error error message
     */
    @Override
    public void onReponseFailed(String error) {
        // The failure text is not passed on. The view only learns that a network error happened.
        view.onNetworkErrorGetPasswordRules();


    }
}
