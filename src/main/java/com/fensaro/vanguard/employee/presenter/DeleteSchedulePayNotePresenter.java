/*
 * One void call whose only argument is a SchedulePayNoteRequest object.
 */
package com.fensaro.vanguard.employee.presenter;

import com.fensaro.vanguard.employee.dataobjects.request.SchedulePayNoteRequest;

public interface DeleteSchedulePayNotePresenter {
   void getDeleteSchedulePayNote(SchedulePayNoteRequest request);
}
