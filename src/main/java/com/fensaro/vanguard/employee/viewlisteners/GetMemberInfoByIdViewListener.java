/*
 * Three callbacks: a network failure, success carrying a single GetMemberInfoById, and an error
 * message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetMemberInfoById;

public interface GetMemberInfoByIdViewListener {
    void onNetworkErrorGetMemberInfoById();
    void  onGetMemberInfoByIdSuccess(GetMemberInfoById memberInfoById);
    void showErrorMessageGetMemberInfoById(String message);
}
