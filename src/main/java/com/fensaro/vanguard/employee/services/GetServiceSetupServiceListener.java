package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.dataobjects.response.GetServiceSetupResponse;

/*********************************************************
 * This Listener will response back from the server
 * so that call back to corresponding class.
 */
public interface GetServiceSetupServiceListener {

    /**
     * Receives the parsed service setup response.
     */
    void allGetServiceSetupService(GetServiceSetupResponse getServiceSetupResponse);
    /**
     * Receives a text message when the request fails.
     */
    void onGetServiceSetupServiceFailed(String errorMessage);
}
