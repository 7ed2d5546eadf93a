package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.communication.RequestInput;

/******************************************************
 * This will help to send the data to the server,
 * once request is done then corresponding Listener class will be called.
 */
public interface OlsSettingsInteractor {

    /**
     * Sends the request; the result goes to the listener added with addServiceListener.
     */
    void sendParameters(RequestInput requestInput);
    /**
     * Registers the listener that receives the result of sendParameters.
     */
    void addServiceListener(OlsSettingsListener serviceListener);
}
