/*
 * A void call taking a session id and a schedule id; public is redundant here.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetSchServicesEmpPortalPresenter {
   public void getScheduleServices(String sessionId, String scheduleId);
}
