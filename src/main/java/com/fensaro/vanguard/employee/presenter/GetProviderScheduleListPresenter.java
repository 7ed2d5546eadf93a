/*
 * A void call taking a GetProviderScheduleListRequest plus an isProgressNeeded flag, unlike
 * GetSchScheduleListPresenter's one-argument form.
 */
package com.fensaro.vanguard.employee.presenter;

import com.fensaro.vanguard.employee.dataobjects.request.GetProviderScheduleListRequest;

public interface GetProviderScheduleListPresenter {
    void getProviderScheduleList(GetProviderScheduleListRequest getProviderScheduleListRequest,boolean isProgressNeeded);
}
