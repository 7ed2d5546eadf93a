/*
 * A void call taking a session id and then a schedule GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetServiceAllSSByMemTypeIdPresenter {
   void getServiceAllSSByMemTypeId(String sessionId, String scheduleGuid);
}
