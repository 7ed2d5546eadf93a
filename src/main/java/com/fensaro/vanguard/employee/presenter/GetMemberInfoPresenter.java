/*
 * One void call taking a member GUID.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetMemberInfoPresenter {
   void getMemberInfo(String memberGuid);
}
