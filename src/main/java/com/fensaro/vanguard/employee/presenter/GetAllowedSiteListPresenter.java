/*
 * A void call keyed by employee id alone; nothing is returned.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetAllowedSiteListPresenter {

    void getAllowedSiteList(String employeeId);
}
