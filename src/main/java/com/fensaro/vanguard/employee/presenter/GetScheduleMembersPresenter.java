/*
 * A void call taking a site id, a schedule id and a date String.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetScheduleMembersPresenter {
    void getScheduleMembersList(String siteId, String scheduleId,String schedule_date);
}
