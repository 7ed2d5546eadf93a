/*
 * One void call taking a schedule GUID and then a member GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpRemoveScheduleMemberPresenter {
   void empRemoveScheduleMember(String scheduleGuid, String memberGuid);

}
