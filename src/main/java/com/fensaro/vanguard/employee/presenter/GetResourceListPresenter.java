/*
 * Same argument order as GetProviderPresenter: a site id, then a service GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetResourceListPresenter {
    void getResourceList(String siteId,String serviceGuid);
}
