/*
 * One void call taking only an email id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface ResetUsernamePasswordPresenter {
    void resetUsernamePassword(String emailId);
}
