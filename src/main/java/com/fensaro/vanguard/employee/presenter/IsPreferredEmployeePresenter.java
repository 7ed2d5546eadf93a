/*
 * A void call taking an employee id and then a site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface IsPreferredEmployeePresenter {
    void isPrefereddEmployee(String employeeId,String siteId);
}
