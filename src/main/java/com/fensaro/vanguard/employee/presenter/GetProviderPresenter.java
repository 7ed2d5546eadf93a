/*
 * A void call taking a site id and then a service GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetProviderPresenter {
    void getProviderList(String siteId,String serviceGuid);
}
