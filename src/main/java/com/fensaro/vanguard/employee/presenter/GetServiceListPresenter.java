/*
 * A void call taking a site id and then a resource GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetServiceListPresenter {
    void getServiceList(String siteId,String resourceGuid);
}
