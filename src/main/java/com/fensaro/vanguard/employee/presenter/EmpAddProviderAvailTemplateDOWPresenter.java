/*
 * A void call with five String arguments and dayOfWeek as an int; it returns nothing.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpAddProviderAvailTemplateDOWPresenter {
    void EmpAddProviderAvailTemplateDOW(String templateGuid, String serviceDate, String startTime, String endTime,String siteId, int dayOfWeek);
}
