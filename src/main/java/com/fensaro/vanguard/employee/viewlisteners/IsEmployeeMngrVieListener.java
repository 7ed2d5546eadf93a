/*
 * Callbacks for an EmployeeIsMngr result, a network failure, or an error message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmployeeIsMngr;

public interface IsEmployeeMngrVieListener {
    void onGetIsEmployeeMngr(EmployeeIsMngr employeeIsMngr);

    void onNetworkErrorIsEmployeeMngr();

    void showErrorMessageIsEmployeeMngr(String message);
}
