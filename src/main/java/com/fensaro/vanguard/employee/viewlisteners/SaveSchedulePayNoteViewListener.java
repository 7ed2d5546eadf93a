/*
 * Callbacks for a network failure, success with a SaveSchedulePayNote object, or an error message
 * string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.SaveSchedulePayNote;

public interface SaveSchedulePayNoteViewListener{
    void onNetworkErrorSaveSchedulePayNote();

    void onSaveSchedulePayNoteSuccess(SaveSchedulePayNote saveSchedulePayNote);

    void showErrorMessageSaveSchedulePayNote(String message);
}
