/*
 * Success delivers an ArrayList of GetProviderScheduleList, the element type
 * GetProviderScheduleListViewListener also uses, but without its boolean. Network-failure and
 * message callbacks complete the set.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;

import java.util.ArrayList;

public interface GetSCHScheduleListViewListener {
    void onNetworkErrorSchScheduleList();
    void  onSchScheduleListSuccess(ArrayList<GetProviderScheduleList> getProviderScheduleLists);
    void showErrorMessageSchScheduleList(String message);
}
