/*
 * A single no-argument void call, so any authentication result must reach callers another way.
 */
package com.fensaro.vanguard.employee.presenter;

public interface APIAuthPresenter {
  void  authenticateConsumerAPI();


}
