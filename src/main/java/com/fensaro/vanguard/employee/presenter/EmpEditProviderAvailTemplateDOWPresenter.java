/*
 * Seven String arguments in one void call; dayOfWeek and all the times are Strings.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpEditProviderAvailTemplateDOWPresenter {
    void empEditProviderAvailTemplateDOW(String siteId,String templateId,String resourceGuid,String dayOfWeek,String oldStartTime,String newStartTime,String endTime);

}
