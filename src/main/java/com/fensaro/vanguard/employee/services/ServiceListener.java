package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.dataobjects.request.ErrorMessage;

/**************************************************
 * This Listener will response back from the server
 * so that call back to corresponding class.
 */
public interface ServiceListener {

    /**
     * Receives the parsed response object; its concrete type depends on the interactor that sends
     * it.
     */
    void onResponseRecieved(Object o, ErrorMessage errorMessage, int requestCode);
    /**
     * Receives error text, which some implementations pass as null.
     */
    void onReponseFailed(String errorResponse);
}
