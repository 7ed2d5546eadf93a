/*
 * Three callbacks: success with an ArrayList of GetSchedulePayNotes, a network failure, or an
 * error message. The method names refer to a note list.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetSchedulePayNotes;

import java.util.ArrayList;

public interface GetSchedulePayNotesViewListener {
    void onGetNoteListSuccess(ArrayList<GetSchedulePayNotes> getSchedulePayNotes);
    void onNetworkErrorGetNoteList();
    void showErrorMessageGetNoteList(String message);

}
