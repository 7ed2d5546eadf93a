/*
 * One void call taking a schedule id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetSchedulePayNotesPresenter {
     void getSchedulePayNotes(String scheduleId);
}
