package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.dataobjects.response.PaymentResponse;

public interface PaymentServiceListener {

    /**
     * Receives the parsed payment response.
     */
    void paymentService(PaymentResponse alstrProviders);
    void onPaymentFailure(String errorMessage);
}
