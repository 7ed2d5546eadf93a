/*
 * A void call taking an employee id and a single permission name.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetEmployeeOLSUserPermissionsPresenter {
     void getEmployeeOLSUserPermissions(String employeeId, String permissionName);
}
