/*
 * A void call whose parameters run user, then member, then schedule GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpCanRescheduleReservPresenter {
    void getEmpReschuleReservation(String userGuid, String memberGuid, String scheduleGuid);
}
