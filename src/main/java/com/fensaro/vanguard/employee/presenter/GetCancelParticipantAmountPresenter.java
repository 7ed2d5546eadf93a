/*
 * One void call taking only a schedule GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetCancelParticipantAmountPresenter {
   void getCancelParticipantAmount(String scheduleGuid);

}
