/*
 * Callbacks for a result ArrayList of SchedulerDetailMemberInfo, a network failure with no
 * argument, or an error message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.SchedulerDetailMemberInfo;

import java.util.ArrayList;

public interface GetScheduleMembersViewListener {
    void onGetScheduleMembers(ArrayList<SchedulerDetailMemberInfo> schedulerDetailMemberInfos);

    void onNetworkErrorGetScheduleMembers();

    void showErrorMessageGetScheduleMembers(String message);

}
