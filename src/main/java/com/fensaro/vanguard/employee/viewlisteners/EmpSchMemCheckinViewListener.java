/*
 * Declares callbacks for a network failure, success delivering an EmployeeScheduleMembersCheckin
 * object, and an error passed as a message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmployeeScheduleMembersCheckin;

public interface EmpSchMemCheckinViewListener {
    void onNetworkErrorEmpSchMemCheckin();
    void  onEmpSchMemCheckinSuccess(EmployeeScheduleMembersCheckin employeeScheduleMembersCheckin);
    void showErrorMessageEmpSchMemCheckin(String message);
}
