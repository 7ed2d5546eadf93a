package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.communication.RequestInput;

/**************************************************
 * This will send the data to the server,
 * once request is done then corresponding Listener class will be called.
 */
public interface ServiceInteractor {

    /**
     * Sends the request; addServiceListener has to be called first, because the result goes to
     * that listener.
     */
    void sendParameters(RequestInput requestInput);
    /**
     * Sets the one listener for results; a later call replaces the earlier one.
     */
    void addServiceListener(ServiceListener serviceListener);

}
