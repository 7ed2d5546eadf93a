/*
 * One void call taking a resource GUID and then a site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmployeeGetProviderAvailTemplatePresenter {
     void EmployeeGetProviderAvailTemplate(String resourceGuid,String siteId);
}
