package com.fensaro.vanguard.employee.services;

import com.fensaro.vanguard.employee.dataobjects.response.MemberInfo;

/*********************************************************
 * This Listener will response back from the server
 * so that call back to corresponding class.
 */
public interface OlsSettingsListener {

    /**
     * Receives member info parsed from a successful OLS settings reply.
     */
    void onOlsSettingsSuccess(MemberInfo memberInfo);
    /**
     * Receives the error text when the request fails.
     */
    void onReponseFailed(String errorResponse);
}
