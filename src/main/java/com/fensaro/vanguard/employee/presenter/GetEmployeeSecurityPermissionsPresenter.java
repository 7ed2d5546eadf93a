/*
 * A void call taking an employee id and an ArrayList of permission names.
 */
package com.fensaro.vanguard.employee.presenter;

import java.util.ArrayList;

public interface GetEmployeeSecurityPermissionsPresenter {
     void getEmployeeSecurityPermissions(String employeeId, ArrayList<String> permissionName);
}
