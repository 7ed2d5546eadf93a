/*
 * Same method name and request type as GetProviderScheduleListPresenter, but without its progress
 * flag.
 */
package com.fensaro.vanguard.employee.presenter;

import com.fensaro.vanguard.employee.dataobjects.request.GetProviderScheduleListRequest;

public interface GetSchScheduleListPresenter {
     void getProviderScheduleList(GetProviderScheduleListRequest getProviderScheduleListRequest);
}
