/*
 * A void call taking a session id and then a service GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetScheduleFeePresenter {
    void getScheduleFee(String sessionid,String serviceGuid);
}
