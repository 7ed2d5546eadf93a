/*
 * One void call taking a single CreateScheduleRequest object instead of separate fields.
 */
package com.fensaro.vanguard.employee.presenter;

import com.fensaro.vanguard.employee.dataobjects.request.CreateScheduleRequest;

public interface CreateSchedulePresenter {
    void createSchedule(CreateScheduleRequest createScheduleRequest);
}
