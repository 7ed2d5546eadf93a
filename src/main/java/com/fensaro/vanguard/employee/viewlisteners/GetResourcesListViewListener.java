/*
 * Callbacks for a network failure, an ArrayList of Resources, or a message. The network-failure
 * method has the same signature as the one in GetProviderScheduleListViewListener, so a class
 * implementing both serves both with one method.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.Resources;

import java.util.ArrayList;

public interface GetResourcesListViewListener {
    void onNetworkErrorProviderScheduleList();
    void  onResourcesListSuccess(ArrayList<Resources> listResources);
    void showErrorMessageProviderResourceList(String message);
}
