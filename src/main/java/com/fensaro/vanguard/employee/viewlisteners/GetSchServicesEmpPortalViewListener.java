/*
 * Declares network-failure and message callbacks, plus a success callback that receives
 * ServiceInfo entries as an ArrayList.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.ServiceInfo;

import java.util.ArrayList;

public interface GetSchServicesEmpPortalViewListener {
    void onNetworkErrorGetSchServicesEmpPortal();
    void  onGetSchServicesEmpPortalSuccess(ArrayList<ServiceInfo>serviceInfos);
    void showErrorMessageGetSchServicesEmpPortal(String message);
}
