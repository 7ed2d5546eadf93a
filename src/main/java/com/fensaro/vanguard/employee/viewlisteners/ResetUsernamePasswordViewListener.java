/*
 * Three callbacks: a network failure, success carrying one ResetUsernamePassword object, or an
 * error message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.ResetUsernamePassword;

public interface ResetUsernamePasswordViewListener {
    void onNetworkErrorResetUsernamePassword();

    void onResetUsernamePasswordSuccess(ResetUsernamePassword resetUsernamePassword);

    void showErrorMessageResetUsernamePassword(String message);
}
