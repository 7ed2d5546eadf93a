/*
 * Callbacks for a network failure, success with a GetInvoiceNumberBySite, or a message.
 * LoginViewListener declares the same onNetworkError and showErrorMessage signatures.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetInvoiceNumberBySite;

public interface GetInvoiceViewListener {
    void onNetworkError();

    void onSuccess(GetInvoiceNumberBySite invoiceId);

    void showErrorMessage(String message);
}
