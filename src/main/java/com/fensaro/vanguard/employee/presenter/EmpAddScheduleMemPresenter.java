/*
 * One void call that links a schedule GUID with a member GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpAddScheduleMemPresenter {
    void EmpAddScheduleMem(String scheduleGuid, String memberGuid);

}
