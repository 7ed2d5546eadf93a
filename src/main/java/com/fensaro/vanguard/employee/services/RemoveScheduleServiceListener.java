package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.dataobjects.response.CanRemoveScheduleMember;

/*********************************************************
 * This Listener will response back from the server
 * so that call back to corresponding class.
 */
public interface RemoveScheduleServiceListener {

    /**
     * Receives the parsed result of the remove check.
     */
    void onRemoveSchedule(CanRemoveScheduleMember canRemScheduleMember);
    /**
     * Receives a text message when the request fails.
     */
    void onRemoveScheduleFailed(String errorMessage);
}
