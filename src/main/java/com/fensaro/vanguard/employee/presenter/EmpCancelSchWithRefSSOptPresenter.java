/*
 * A void call in which refundSSOption is passed as a String, not an enum.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpCancelSchWithRefSSOptPresenter {
    void getEmpCancelSchWithRefSSOpt(String sessionId, String scheduleId, String memberId, String refundSSOption);
}
