/*
 * Reports outcomes through three void callbacks: a network failure, an ArrayList of
 * GetAllowedSiteList on success, or an error message. GetSitesViewListener declares the same
 * failure and message signatures, so a class implementing both answers each pair with one method.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;

import java.util.ArrayList;

public interface GetAllowedSitesViewListener {

    void onNetworkErrorGetSites();

    void onGetAllowedSitesSuccess(ArrayList<GetAllowedSiteList>  serviceInfos);

    void showErrorMessageGetSites(String message);
}
