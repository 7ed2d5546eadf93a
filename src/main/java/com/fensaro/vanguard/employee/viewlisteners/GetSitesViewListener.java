/*
 * Callbacks for a network failure, an ArrayList of SitesInfoList, or a message. The failure and
 * message signatures match those in GetAllowedSitesViewListener.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.SitesInfoList;

import java.util.ArrayList;

public interface GetSitesViewListener {

    void onNetworkErrorGetSites();

    void onGetSitesSuccess(ArrayList<SitesInfoList> sitesInfoLists);

    void showErrorMessageGetSites(String message);
}
