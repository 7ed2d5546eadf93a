/*
 * A void call taking schedule, member and user GUIDs, in that order.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpCanCancelSchedulePresenter {
    void EmpCanCancelSchedule(String scheduleGuid, String memberGuid, String userGuid);

}
