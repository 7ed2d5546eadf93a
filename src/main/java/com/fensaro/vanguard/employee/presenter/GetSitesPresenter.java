/*
 * A void call taking an employee id; public is redundant in interfaces.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetSitesPresenter {
   public void getSites(String employeeId);
}
