/*
 * Callbacks for a network failure, success carrying a GetPasswordRules object, and an error
 * message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetPasswordRules;

public interface GetPasswordRulesViewListener {
    void onNetworkErrorGetPasswordRules();
    void  onGetPasswordRulesSuccess(GetPasswordRules getPasswordRules);
    void showErrorMessageGetPasswordRules(String message);
}
