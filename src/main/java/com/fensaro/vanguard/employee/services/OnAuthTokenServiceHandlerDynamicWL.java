package com.fensaro.vanguard.employee.services;

/**
 * Callbacks for the result of an auth token request.
 */
public interface OnAuthTokenServiceHandlerDynamicWL {


    /**
     * Receives the JSON response as a string.
     */
    public void onVersionAuthTokenSuccess(String response);

    public void onVersionAuthTokenUnSuccess(String response);
}
