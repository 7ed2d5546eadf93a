/*
 * One void call taking an employee id and a site id; it returns nothing.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmployeeHasSecurityPermissionsPresenter {
     void getSecurityPermissions(String employeeId,String siteId);
}
