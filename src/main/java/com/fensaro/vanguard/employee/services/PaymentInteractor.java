package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.communication.RequestInput;

/*****************************************************************
 * This will send the date to the server and the response will be
 * recieved in corresponding Listener class.
 */
public interface PaymentInteractor {

    /**
     * consumerStatus is passed along with the request to whatever handles it.
     */
    void requestPaymentInteractor(RequestInput requestInput, String consumerStatus);
    /**
     * Registers the listener for payment results.
     */
    void addPaymentInteractorServiceListener(PaymentServiceListener paymentServiceListener);
}
