/*
 * Four callbacks: success with a CommissionReport, a failed response with no argument, an error
 * message, and a network failure.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.CommissionReport;

public interface GetCommissionImageView {
    void onSuccessContractImage(CommissionReport commissionReport);

    void onResponseFailedContractImage();

    void showErrorMessageContractImage(String message);

    void onNetworkErrorContractImage();
}
