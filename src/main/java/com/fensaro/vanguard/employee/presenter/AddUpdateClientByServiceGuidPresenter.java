/*
 * One void call taking a service GUID, a site id and a member id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface AddUpdateClientByServiceGuidPresenter {
    void addUpdateClientByServiceGuid(String serviceGuid, String siteId, String memberId);
}
