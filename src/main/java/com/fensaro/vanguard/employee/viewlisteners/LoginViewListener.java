/*
 * Callbacks for a network failure, success with an EmployeeInfo, or an error message.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmployeeInfo;

public interface LoginViewListener {
    void onNetworkError();

    void onSuccess(EmployeeInfo employeeInfo);

    void showErrorMessage(String message);
}
