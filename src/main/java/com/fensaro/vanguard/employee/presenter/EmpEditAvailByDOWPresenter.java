/*
 * A void call where dayOfWeek is a String, unlike the int in
 * EmpAddProviderAvailTemplateDOWPresenter.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpEditAvailByDOWPresenter {
    void EmpEditAvailByDOW( String siteId,String resourceGuid,String serviceDate,String dayOfWeek,String oldStartTime,String newStartTime);

}
