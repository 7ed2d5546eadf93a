/*
 * Declares network-failure, success and message callbacks, where success receives one
 * IsPreferredEmployee object.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.IsPreferredEmployee;

public interface IsPreferredEmployeeViewListener {
    void onNetworkErrorIsPreferredEmployee();
    void  onIsPreferredEmployeeViewListenerSuccess(IsPreferredEmployee isPreferredEmployee);
    void showErrorMessageIsPreferredEmployee(String message);
}
