/*
 * One void check call on a schedule GUID and a member GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpCanAddMemToSchPresenter {
    void empCanAddMemToSch(String scheduleGuid, String memberGuid);

}
