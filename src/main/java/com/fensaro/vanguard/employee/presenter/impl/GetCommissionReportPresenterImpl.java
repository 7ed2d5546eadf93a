/*
 * Requests an employee's commission report for a site and a date range and hands the result to a
 * GetCommissionImageView. getContractImage loads the commission_report XML template and fills its
 * placeholders with the two stored auth tickets and the five caller values. It then attaches SOAP
 * headers, registers this presenter with the ServiceInteractor and sends. The reply arrives in
 * onResponseRecieved as a CommissionReport and is routed to an error or success callback, while a
 * transport failure arrives in onReponseFailed and becomes a network-error callback.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.CommissionReport;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetCommissionReportPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetCommissionImageView;

import java.util.HashMap;

public class GetCommissionReportPresenterImpl implements GetCommissionReportPresenter, ServiceListener {
    private GetCommissionImageView  contractsView;
    private Context                 context;
    private ServiceInteractor       serviceInteractor;
    private CSIPreferences          csiPrefs;


    public GetCommissionReportPresenterImpl(ServiceInteractor interactor, GetCommissionImageView eqView) {
        this.contractsView     = eqView;
        this.context           = CSIApp.context;
        this.serviceInteractor = interactor;
        this.csiPrefs          = new CSIPreferences(CSIApp.context);
    }
    
    /**
     * All five string arguments are substituted into the template as given; dates and commission
     * types must already be in the form the service expects, since this method does no conversion
     * of its own.
     */
    @Override
    public void getContractImage(String siteId, String employeeId, String commissionStartDate, String commissionEndDate, String commissionTypes) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest      = Util.getXmlResource(R.raw.commission_report, context);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.soapvendor.example/ApiService/GetEmployeeCommission");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        
        // Both the employee ticket and the consumer ticket are read from preferences at call time,
        // and each replacement returns a new string, so every result is reassigned to xmlRequest.
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEEID##", employeeId);
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##STARTDATE##", commissionStartDate);
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ENDDATE##", commissionEndDate);
        xmlRequest= Util.sanitizedReplaceWithoutEncode(xmlRequest, "##COMMISSIONTYPES##", commissionTypes);

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }

	@Override
	public void onResponseRecieved(Object response,ErrorMessage errorMessage,  int procedure) {

		// A non-null errorMessage takes precedence, and the response is not read in that case.
		// The interactor passes none: the server's error comes in the parsed report itself.
		CommissionReport contractList = (CommissionReport) response;
		if(errorMessage != null){
			contractsView.showErrorMessageContractImage(errorMessage.getErrorMessage());
		}
		else if(contractList.getErrorMessage() != null){
			contractsView.showErrorMessageContractImage(contractList.getErrorMessage());
		}
		else{
			contractsView.onSuccessContractImage(contractList);
		}
	}
	@Override
	public void onReponseFailed(String errorResponse) {
		// The failure text is not used; the view shows its own network-error state.
		contractsView.onNetworkErrorContractImage();

	}
}
