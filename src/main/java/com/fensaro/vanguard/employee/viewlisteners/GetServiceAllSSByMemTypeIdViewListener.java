/*
 * Success receives a List of GetServiceAllSSByMemTypeId. Failures go either to a plain
 * onNetworkError, whose signature several other listeners here share, or to a message callback.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetServiceAllSSByMemTypeId;

import java.util.List;

public interface GetServiceAllSSByMemTypeIdViewListener{
    void onNetworkError();
    void onGetServiceAllSSByMemTypeIdSuccess(List<GetServiceAllSSByMemTypeId>list);
    void showErrorMessageGetServiceAllSSByMemTypeId(String message);
}
