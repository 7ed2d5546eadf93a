/*
 * A void call taking a SchedulePayNoteRequest and a boolean parameter b.
 */
package com.fensaro.vanguard.employee.presenter;

import com.fensaro.vanguard.employee.dataobjects.request.SchedulePayNoteRequest;

public interface SaveSchedulePayNotePresenter {
    void getSaveSchedulePayNote(SchedulePayNoteRequest request,boolean b);
}
