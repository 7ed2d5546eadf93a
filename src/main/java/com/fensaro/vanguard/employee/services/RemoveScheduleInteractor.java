package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.communication.RequestInput;

/**************************************************
 * This will send the data to the server,
 * once request is done then corresponding Listener class will be called.
 */
public interface RemoveScheduleInteractor {

    /**
     * consumerStatus is handed to the response parser, so it can change how the reply is read.
     */
    void sendRemoveScheduleReq(RequestInput requestInput,String consumerStatus);
    /**
     * Registers the listener that receives the remove result.
     */
    void addServiceListener(RemoveScheduleServiceListener serviceListener);
}
