/*
 * One void call taking a request object; the interface spells Availiablity while the request type
 * spells Availablity.
 */
package com.fensaro.vanguard.employee.presenter;

import com.fensaro.vanguard.employee.dataobjects.request.GetCommonAvailablityForEmployeeRequest;

public interface GetCommonAvailiablityForEmployeePresenter {
    void getCommonAvailiablityForEmployee(GetCommonAvailablityForEmployeeRequest getCommonAvailablityForEmployeeRequest);
}
