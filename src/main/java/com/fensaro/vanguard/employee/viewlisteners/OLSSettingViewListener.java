/*
 * Success receives a MemberInfo plus a boolean result, and the other callbacks report a network
 * failure or a message.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.MemberInfo;

public interface OLSSettingViewListener {
    void onNetworkError();

    void onOlsSettingsSuccess(MemberInfo memberInfo, boolean result);

    void showErrorMessage(String message);
}
