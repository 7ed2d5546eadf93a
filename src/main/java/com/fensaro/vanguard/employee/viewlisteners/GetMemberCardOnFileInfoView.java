/*
 * Declares only two callbacks, a network failure or success with a GetMemberCardOnFileInfo, and no
 * error-message callback.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetMemberCardOnFileInfo;

public interface GetMemberCardOnFileInfoView {
    void onNetworkError();

    void onMemberCardOnFileInfoSuccess(GetMemberCardOnFileInfo getMemberCardOnFileInfo);
}
