/*
 * Three callbacks: a network failure, an error message, or success with an ArrayList of
 * GetSSListForRedeem entries.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetSSListForRedeem;

import java.util.ArrayList;

public interface GetSSListForRedeemViewListener {
    void onNetworkErrorGetSSListForRedeem();
    void  onGetSSListForRedeemSuccess(ArrayList<GetSSListForRedeem> getSSListForRedeems);
    void showErrorMessageGetSSListForRedeem(String message);
}
