/*
 * Sends a RequestInput by POST and reports the outcome to an ICommunicator.
 */
package com.fensaro.vanguard.employee.communication;

public interface ICommunicationHelper {
    void executePost(RequestInput requestInput, ICommunicator communicator);
}
