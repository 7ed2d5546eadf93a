/*
 * A void call taking session, schedule and member ids plus a date String.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetSSListForRedeemPresenter {
     void getSSListForRedeem (String sessionId,String scheduleId,String memberId,String scheduleDate);
}
