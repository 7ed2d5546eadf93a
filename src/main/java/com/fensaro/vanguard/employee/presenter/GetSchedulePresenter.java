/*
 * A void call taking a site id and then a schedule GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetSchedulePresenter {
    void getSchedule(String siteId,String scheduleGuid);
}
