package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetScheduleFee;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetScheduleFeePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetScheduleFeeViewListener;

import java.util.HashMap;

/**
 * <h1>GetScheduleFeePresenterImpl</h1>
 * <p>
 * The Presenter implementation class is used to invoke all the business logic related methods
 * from API layer
 * </p>
 *
 */

public class GetScheduleFeePresenterImpl implements GetScheduleFeePresenter, ServiceListener {

    /**
     * All callbacks for the fee request go through this view listener.
     */
    private final GetScheduleFeeViewListener classesViewCallBack;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    /**
     * initialize the variables from class parameters.
     *
     * @param serviceInteractorInstance the service interactor instance
     * @param classesViewCallBack this class holds the methods of View Layer
     * and let you access all the methods you have.
     */
    public GetScheduleFeePresenterImpl(ServiceInteractor serviceInteractorInstance,
                                       GetScheduleFeeViewListener classesViewCallBack) {
        this.classesViewCallBack = classesViewCallBack;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractorInstance;
        csiPrefs = new CSIPreferences(CSIApp.context);

    }

    /**
     * getScheduleFee(String scheduleGuid, String memNum)
     * <b>Passing the parameter to service interactor</b>
     * <p>
     * pass the parameter to service interactor along with url and header and request.
     * headers are done the request content and Content-Type
     * </p>
     *
     * @param scheduleGuid the schedule guid
     * @param memNum the mem num
     */
    @Override
    public void getScheduleFee(String scheduleGuid, String memNum) {

        RequestInput inputParms = new RequestInput();
        // Headers are built before the placeholders are filled. The order does not matter, since
        // both are only attached to the input below.
        String xmlRequest = Util.getXmlResource(R.raw.get_member_schedule_fees, context);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetMemberScheduleFees");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", scheduleGuid);
        // The member number and schedule GUID are inserted as given.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", memNum);

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // The presenter registers before sending so the fee response reaches onResponseRecieved.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * onResponseRecieved(Object response, ErrorMessage errorMessage, int param)
     * <h1>onResponseRecieved</h1>
     * <p>
     * Web response result is handled in Object format.
     * an error message in the response is passed to the view, otherwise the fee result.
     * </p>
     *
     * @param response Object.
     * @param errorMessage ErrorMessage.
     * @param param webAction.
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {

        // A null response produces no callback at all, so the view may wait with no result.
        GetScheduleFee schedulefee = (GetScheduleFee) response;
        if (schedulefee != null) {

            if(schedulefee.getErrMessage() != null && schedulefee.getErrMessage().length() > 0){
                // Only the part before the first caret is shown. For "Fee not found^E12", the view
                // gets "Fee not found".
                String message = schedulefee.getErrMessage().split("\\^")[0];
                classesViewCallBack.showErrorMessageFee(message);
            }else{
                classesViewCallBack.onSuccessFee(schedulefee);
            }
        }


    }

    /**
     * onReponseFailed(String error)
     *<h1>Navigate to failure</h1>
     * <p>
     * notifies the view listener of the network error.
     * </p>
     * @param error String error message
     */
    @Override
    public void onReponseFailed(String error) {
        // The error text is dropped, and the view is told only that a network failure happened.
        classesViewCallBack.onNetworkErrorFee();
    }
}
