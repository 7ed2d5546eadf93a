package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.communication.RequestInput;

/**************************************************
 * This class is for Provider Details handling.
 */
public interface ProviderInteractor {

    /**
     * custId is passed along with the request to whatever handles it.
     */
    void requestProviderInteractor(RequestInput requestInput,String custId);
    /**
     * Registers the listener that receives provider results.
     */
    void addProviderInteractorServiceListener(ProviderServiceListener providerServiceListener);
}
