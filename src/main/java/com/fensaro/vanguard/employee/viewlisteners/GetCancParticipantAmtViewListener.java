/*
 * Declares network-failure, result and message callbacks, and the result callback receives a
 * single GetCancelParticipantAmount object.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetCancelParticipantAmount;

public interface GetCancParticipantAmtViewListener {
    void onNetworkErrorGetCancParticipantAmt();

    void onGetCancParticipantAmt(GetCancelParticipantAmount getCancelParticipantAmount);

    void showErrorMessageGetCancParticipantAmt(String message);
}
