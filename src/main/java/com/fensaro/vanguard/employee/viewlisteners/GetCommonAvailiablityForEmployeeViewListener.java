/*
 * Three void callbacks. The success one delivers an ArrayList of GetCommonAvailabilityForEmployee,
 * a network failure takes no argument, and the error case takes a message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetCommonAvailabilityForEmployee;

import java.util.ArrayList;

public interface GetCommonAvailiablityForEmployeeViewListener {
    void onNetworkErrorGetCommonAvailiablityForEmployee();
    void  onGetCommonAvailiablityForEmployeeSuccess(ArrayList<GetCommonAvailabilityForEmployee> getCommonAvailabilityForEmployees);
    void showErrorMessageGetCommonAvailiablityForEmployee(String message);
}
