/*
 * Network-failure, success and message callbacks, where success delivers one GetMemberInfo object.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetMemberInfo;

public interface GetMemberInfoViewListener {
    void onNetworkErrorGetMemberInfo();
    void  onGetMemberInfoSuccess(GetMemberInfo memberInfoById);
    void showErrorMessageGetMemberInfo(String message);
}
