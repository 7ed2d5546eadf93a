/*
 * A void call with three GUIDs and an isnew flag.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpSchMembersCheckinPresnter {
  void EmpSchMembersCheckin(String scheduleGuid, String memberGuid, String userGuid,boolean isnew );
}
