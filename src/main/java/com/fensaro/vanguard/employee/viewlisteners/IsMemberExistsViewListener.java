/*
 * Three callbacks: a network failure, success carrying one IsMemberExists object, or an error
 * message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.IsMemberExists;

public interface IsMemberExistsViewListener {
    void onNetworkErrorIsMemberExistsViewListener();
    void  onIsMemberExistsViewListenerSuccess(IsMemberExists isMemberExists);
    void showErrorMessageIsMemberExistsViewListener(String message);
}
