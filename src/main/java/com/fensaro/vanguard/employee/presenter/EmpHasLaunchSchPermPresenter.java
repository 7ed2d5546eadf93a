/*
 * One void call taking an employee id and a site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpHasLaunchSchPermPresenter {
   void empHasLaunchSchPremission(String employeeId, String siteId);
}
