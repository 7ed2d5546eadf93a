package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;

import java.util.ArrayList;

/***************************************************************
 * This Listener will response back from the server
 * so that call back to corresponding class.
 */
public interface ProviderServiceListener {

    /**
     * Receives the list of providers parsed from the reply.
     */
    void onProviderSuccess(ArrayList<ProviderList> listOfProviders);
    /**
     * Receives a text message when the provider request fails.
     */
    void onProviderFailure(String errorMessage);
}
