/*
 * A void call taking a PaymentRequest plus a separate site id.
 */
package com.fensaro.vanguard.employee.presenter;

import com.fensaro.vanguard.employee.dataobjects.request.PaymentRequest;

public interface PaymentPresenter {
  void proceedPayment(PaymentRequest paymentRequest,String siteId);
}
