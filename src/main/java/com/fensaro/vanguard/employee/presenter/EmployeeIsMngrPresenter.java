/*
 * One void call taking only an employee id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmployeeIsMngrPresenter {
    void isEmployeeManager(String employeeId);
}
