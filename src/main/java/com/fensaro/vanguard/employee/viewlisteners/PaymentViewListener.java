/*
 * Callbacks for success with a PaymentResponse, an error message, or a network failure.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.PaymentResponse;

public interface PaymentViewListener {

    void onPaymentSuccess(PaymentResponse paymentResponse);

    void showPaymentErrorMessage(String message);

    void onPaymentNetworkError();
}
