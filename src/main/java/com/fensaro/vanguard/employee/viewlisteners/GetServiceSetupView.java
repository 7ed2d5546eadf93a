/*
 * Three callbacks: a network failure, success with one GetServiceSetupResponse, or an error
 * message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetServiceSetupResponse;

public interface GetServiceSetupView {
    void onNetworkErrorGetServiceSetup();

    void onGetServiceSetupSuccess(GetServiceSetupResponse getServiceSetupResponse);

    void showErrorMessageGetServiceSetup(String message);
}
