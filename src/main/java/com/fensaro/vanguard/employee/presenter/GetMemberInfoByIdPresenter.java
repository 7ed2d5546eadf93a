/*
 * One void call taking a single id String.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetMemberInfoByIdPresenter {
   void getMemberInfoById(String id);
}
