/*
 * Three callbacks: a network failure, success with one GetEmployeeOLSUserPermissions object, or an
 * error message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetEmployeeOLSUserPermissions;

public interface OLSUserPermissionsViewListener {
    void onNetworkErrorOLSUserPermissions();

    void onOLSUserPermissionsSuccess(GetEmployeeOLSUserPermissions employeeOLSUserPermissions);

    void showErrorMessageOLSUserPermissions(String message);
}
