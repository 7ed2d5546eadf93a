/*
 * Callbacks for a network failure, success with an ArrayList of GetServiceList, or an error
 * message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetServiceList;

import java.util.ArrayList;

public interface GetServiceListViewListener {
    void onNetworkErrorGetServicesList();

    void onGetServiceListSuccess(ArrayList<GetServiceList> serviceLists);

    void showErrorMessageGetServicesList(String message);

}
