/*
 * One void call taking a single GUID String.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetServiceSetupPresenter {
  void getGetServiceSetupPresenter(String guid);
}
