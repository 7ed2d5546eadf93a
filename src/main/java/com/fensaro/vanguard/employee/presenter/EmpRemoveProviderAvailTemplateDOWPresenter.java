/*
 * Its method name matches EmpAddRemoveAvailByDOWPresenter's, so a class implementing both holds
 * two overloads.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpRemoveProviderAvailTemplateDOWPresenter {
     void EmpAddRemoveAvailByDOW(String siteId,String resourceGuid,String templateId,String serviceDate,String dayOfWeek);
}
