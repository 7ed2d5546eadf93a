/*
 * One void call taking an employee id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetEmployeeImagePresenter {
   void getEmployeeImage(String employeeId);
}
