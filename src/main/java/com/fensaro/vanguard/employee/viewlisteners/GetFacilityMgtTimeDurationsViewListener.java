/*
 * Three void callbacks report the outcome. Success hands over an ArrayList of
 * GetFacilityMgtTimeDurations, and the failure cases get either nothing or a message.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetFacilityMgtTimeDurations;

import java.util.ArrayList;

public interface GetFacilityMgtTimeDurationsViewListener {
    void onNetworkErrorGetFacilityMgtTimeDurations();
    void  onGetFacilityMgtTimeDurationsSuccess(ArrayList<GetFacilityMgtTimeDurations> getFacilityMgtTimeDurations);
    void showErrorMessageGetFacilityMgtTimeDurations(String message);
}
