/*
 * A void call taking search text and then a site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetMemberSearchListPresenter {
  void getMemberSearchList(String searchText,String siteId);
}
