/*
 * Nine positional arguments, seven of them Strings, so swapped ids or dates still compile; nothing
 * is returned.
 */
package com.fensaro.vanguard.employee.presenter;

public interface CanMemRsrvSelectedDurScheduleWithoutSSPresenter {
    void getValueCanMemberReserveSelectedDurationScheduleWithoutSSPresenter(String siteId, String serviceGuid, String resourceGuid, String memberId, String startDate, String endDate, String duration, boolean includeScheduleAndReservation, boolean includeClassSeries);
}
