/*
 * Declares callbacks for a network failure, an error message, and success, which delivers an
 * ArrayList of GetEmployeeSecurityPermissions entries rather than a single object.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetEmployeeSecurityPermissions;

import java.util.ArrayList;

public interface GetEmployeeSecurityPermissionsViewListener {
    void onNetworkErrorGetEmployeeSecurityPermissions();
    void  onGetEmployeeSecurityPermissionsSuccess(ArrayList<GetEmployeeSecurityPermissions> getEmployeeSecurityPermissions);
    void showErrorMessageGetEmployeeSecurityPermissions(String message);
}
