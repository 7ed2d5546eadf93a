/*
 * Success delivers a List of GetProviderScheduleList together with a boolean flag passed alongside
 * it. The other callbacks report a network failure or a message.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;

import java.util.List;

public interface GetProviderScheduleListViewListener {
    void onNetworkErrorProviderScheduleList();
    void  onProviderScheduleListSuccess(List<GetProviderScheduleList> getProviderScheduleLists, boolean check);
    void showErrorMessageProviderScheduleList(String message);
}
