/*
 * Fetches the list of GetServiceAllSSByMemTypeId records for one guid and member type id, and
 * passes it to the view. getServiceAllSSByMemTypeId loads a raw XML template and fills in the
 * consumer auth ticket, guid and type id. It then attaches the SOAP headers to a request,
 * registers this presenter with the interactor and sends it. The interactor answers through
 * onResponseRecieved, whose result is cast to a list for the view, or through onReponseFailed,
 * whose text goes to the view's error method.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceAllSSByMemTypeId;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetServiceAllSSByMemTypeIdPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetServiceAllSSByMemTypeIdViewListener;

import java.util.HashMap;
import java.util.List;

/**
 * This is a implementation class of Presenter for GetServiceAllSSByMemTypeIdPresenter and 
 * 	ServiceListener.
 */
public class GetServiceAllSSByMemTypeIdPresenterImpl implements GetServiceAllSSByMemTypeIdPresenter, ServiceListener {

	/**
	 * Receives the list on success or the error text on failure.
	 */
	private GetServiceAllSSByMemTypeIdViewListener viewListener;
	private ICommunicationHelper communicationHelper;
	private ServiceInteractor interactor;
	private Context context;
	private CSIPreferences csiPrefs;

	public GetServiceAllSSByMemTypeIdPresenterImpl(GetServiceAllSSByMemTypeIdViewListener  viewListener, ServiceInteractor interactor) {

		this.viewListener = viewListener;
		this.context = CSIApp.context;
		this.interactor = interactor;
		csiPrefs = new  CSIPreferences(CSIApp.context);



	}

	@Override
	public void getServiceAllSSByMemTypeId(String guid,String mTypeId) {

		RequestInput params = new RequestInput();
		RequestInput inputParms = new RequestInput();

		// The template chosen here and the SOAP action set below are built separately. Changing
		// one operation means changing both places.
		String sGetServiceDetails = Util.getXmlResource(R.raw.get_service_all_ss_by_mem_typeid,context);
		sGetServiceDetails = Util.sanitizedReplaceWithoutEncode(sGetServiceDetails,"##CONSUMERTICKET##",csiPrefs.getString("ConsumerAuthTicket"));
		// ##GUID## takes guid and ##MTYPEID## takes mTypeId, each applied to the text that already
		// carries the ticket.
		sGetServiceDetails = Util.sanitizedReplaceWithoutEncode(sGetServiceDetails,"##GUID##",guid);
		sGetServiceDetails = Util.sanitizedReplaceWithoutEncode(sGetServiceDetails,"##MTYPEID##",mTypeId);

		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/GetServiceAllSeriesSalesForEmployeeByMemTypeId");
		parms.put("Content-Type", "text/xml;charset=UTF-8");
		params.headers = parms;
		params.body = sGetServiceDetails;
		// The listener is added before the send, so the reply can be delivered to this presenter.
		interactor.addServiceListener(this);
		interactor.sendParameters(params);
	}
	
	

	@Override
	public void onResponseRecieved(Object result, ErrorMessage errorMessage, int apiType) {


		// The cast to List is unchecked, so element types are not verified at runtime. A null
		// result reaches the view as null.
		List<GetServiceAllSSByMemTypeId> mList  = (List<GetServiceAllSSByMemTypeId>) result;
		viewListener.onGetServiceAllSSByMemTypeIdSuccess(mList);

	}
	@Override
	public void onReponseFailed(String errorResponse) {
		
		
		// The failure text is handed to the view unchanged.
		viewListener.showErrorMessageGetServiceAllSSByMemTypeId(errorResponse);
		
	}
}
