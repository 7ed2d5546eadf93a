/*
 * Searches members by first and last name and returns the matches to a view. getMemberSearchList
 * has the private builder fill an XML template with the stored consumer ticket and both names, and
 * blank the site, scan code, phone and email placeholders. It then registers this object as the
 * interactor's listener and sends. A reply that comes with an ErrorMessage shows its text; any
 * other reply is passed on as a list of GetMemberSearchList. A network failure only triggers
 * onNetworkErrorGetMemberSearchList.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.GetMemberSearchListPresenter;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.GetMemberSearchListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class hold the implementaion of the search member presenter
 **/
public class GetMemberSearchListPresenterImpl implements
        GetMemberSearchListPresenter, ServiceListener {

    private GetMemberSearchListViewListener view;
    private ICommunicationHelper helper;

    private Context context;
    private ServiceInteractor serviceInteractor;
    private CSIPreferences csiPrefs;

    /**
     * The view receives the match list, server error text or a network-error signal; the context
     * and preferences come from the application, not from the view.
     */
    public GetMemberSearchListPresenterImpl(GetMemberSearchListViewListener view,
                                            ServiceInteractor serviceInteractor) {
        this.view = view;
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(CSIApp.context);
    }

    /**
     * This method is used to call the service to get the search member info
     */
    @Override
    public void getMemberSearchList(String fname, String lastName) {
        RequestInput params = createGetMemberSearchListRequest(fname, lastName);
        // Register before sending so the reply reaches this object.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(params);
    }

    /**
     * @param : fname, lastName
     * @description: This function creates the member search request; site, scan code, phone and email are left empty
     */
    private RequestInput createGetMemberSearchListRequest(String fname, String lastName) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util
                .getXmlResource(R.raw.get_member_search_list, context);

        // Each call works on the previous result, so all placeholders end up in one body.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##",
                csiPrefs.getString("ConsumerAuthTicket"));

        // Names are inserted as given; no trimming or empty check is done here.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##LNAME##", lastName);
        // Empty strings clear the placeholders this search does not use, so no ##...## marker is
        // left in the body sent.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", "");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##FNAME##", fname);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCANCODE##", "");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PHONE##", "");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMAIL##", "");

        HashMap<String, String> parameters = new HashMap<String, String>();
        // The server runs the operation named here for this body.
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/GetMemberSearchListOLS");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        return inputParms;
    }

    /**
     * @param : response, errorMessage
     * @description: This function shows the error message if there is one, otherwise passes the member list to the view
     */
    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        // Unlike most presenters here, this one checks the errorMessage argument rather than a
        // field of the parsed response; when it is set, response is not read at all.
        if (errorMessage != null) {
            view.showErrorMessageGetMemberSearchList(errorMessage.getErrorMessage());
        } else {
            // The generic cast checks only that response is an ArrayList; wrong element types
            // would fail later, when the view reads them.
            ArrayList<GetMemberSearchList> memberSeacrhList = (ArrayList<GetMemberSearchList>) response;
            view.onGetMemberSearchListSuccess(memberSeacrhList);
        }
    }

    /**
     * @param : errorResponse
     * @description: This function handle the socket error response
     */
    @Override
    public void onReponseFailed(String errorResponse) {
        // The error text is dropped; only the fact of a network error reaches the view.
        view.onNetworkErrorGetMemberSearchList();
    }

}
