/*
 * Four callbacks: success with a GetScheduleFee, a failed response with no argument, an error
 * message, or a network failure.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetScheduleFee;

public interface GetScheduleFeeViewListener {

    void onSuccessFee(GetScheduleFee getScheduleFee);

    void onResponseFailedFee();

    void showErrorMessageFee(String message);

    void onNetworkErrorFee();
}
