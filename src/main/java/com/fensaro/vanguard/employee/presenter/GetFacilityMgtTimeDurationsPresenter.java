/*
 * One void call taking a site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetFacilityMgtTimeDurationsPresenter {
     void  getFacilityMgtTimeDurations(String siteId);
}
