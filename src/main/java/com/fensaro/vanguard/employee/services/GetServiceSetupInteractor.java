package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.communication.RequestInput;

/**
 * Sends a service setup request and reports the result to a registered listener.
 */
public interface GetServiceSetupInteractor {

    void addServiceSetupInteractor(GetServiceSetupServiceListener serviceListener);
    void sendGetServiceSetupInteractor(RequestInput requestInput);
}
