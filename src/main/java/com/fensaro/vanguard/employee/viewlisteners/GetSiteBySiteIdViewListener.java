/*
 * Callbacks for a network failure, success with one GetSiteBySiteId, or an error message.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetSiteBySiteId;

public interface GetSiteBySiteIdViewListener {
    void onNetworkErrorGetSiteBySiteId();
    void  onGetSitesBySiteIdSuccess(GetSiteBySiteId site);
    void showErrorMessageGetSiteBySiteId(String message);
}
