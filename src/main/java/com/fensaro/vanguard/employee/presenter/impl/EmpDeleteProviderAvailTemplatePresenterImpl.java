/*
 * Sends a request that removes a provider availability template. The request is built from the
 * emp_remove_avail_template XML with the stored employee and consumer tickets, a site id and a
 * template id. The presenter registers with the ServiceInteractor before sending, and the callback
 * the interactor invokes decides the outcome. A reply counts as an error only when its isException
 * flag is set and its message is non-empty; any other non-null reply reaches the view as a
 * success. Error text from both callbacks is cut at the first caret before display.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.EmpDeleteProviderAvailTemplatePresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpDeleteProviderAvailTemplateViewListener;

import java.util.HashMap;

public class EmpDeleteProviderAvailTemplatePresenterImpl implements EmpDeleteProviderAvailTemplatePresenter, ServiceListener {
	private final EmpDeleteProviderAvailTemplateViewListener view;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	public EmpDeleteProviderAvailTemplatePresenterImpl(EmpDeleteProviderAvailTemplateViewListener view, ServiceInteractor serviceInteractor) {
		this.view = view;
		this.context = CSIApp.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(CSIApp.context);
	}

    @Override
    public void EmpDeleteProviderAvailTemplate(String siteId, String tempId) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.emp_remove_avail_template, context);

        StringBuffer errorMessage = new StringBuffer();

        // Each placeholder is distinct, so filling the employee ticket before the consumer ticket
        // has no effect on the result.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TEMP_ID##", tempId);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Employee_RemoveProviderAvailTemplate");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Registering first lets the interactor route the reply back to this presenter's
        // callbacks.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object serviceResponse, ErrorMessage error, int serviceID) {
        EmpAddRemoveAvailByDOW message = null;
        message = (EmpAddRemoveAvailByDOW) serviceResponse;
        // A null response ends here without notifying the view, so the screen gets neither a
        // success nor an error.
        if(message == null) { return; }
        // Both conditions are required. A reply flagged as an exception but with empty text falls
        // through to the success branch.
        if(message.isException() && message.getMessage() != null && message.getMessage().length() > 0){
            // The caret is escaped because a bare ^ is a regex anchor. For "Template in use^42"
            // the view is shown "Template in use".
            String[] errXml = message.getMessage().split("\\^");
            String errMsg = errXml[0];
            view.showErrorMessageDeleteProviderAvailTemplate(errMsg);
        }
        else{
            view.onDeleteProviderAvailTemplateSuccess((EmpAddRemoveAvailByDOW)serviceResponse);
        }
    }

    @Override
    public void onReponseFailed(String errMsg) {
        // Null or empty failure text is dropped, and the view is not told of the failure.
        if(errMsg == null || errMsg.length() <= 0) { return; }
        // This applies the same caret trimming as the response path, so both error routes display
        // text in one form.
        String[] errXml = errMsg.split("\\^");
        String errorMessage = errXml[0];
        view.showErrorMessageDeleteProviderAvailTemplate(errorMessage);
    }
}
