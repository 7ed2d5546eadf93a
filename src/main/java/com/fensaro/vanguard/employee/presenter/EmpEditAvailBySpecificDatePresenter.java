/*
 * A void call taking availId first, then site, resource, date and both start times.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpEditAvailBySpecificDatePresenter {
    void EmpEditAvailBySpecificDate( String availId, String siteId,String resourceGuid,String serviceDate,String oldStartTime,String newStartTime);

}
