/*
 * One void call taking a schedule GUID, a member GUID and a site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface CanRemoveScheduleMemberPresenter {
      void canRemoveScheduleMember(String scheduleGuid, String memberGuid, String siteId);
}
