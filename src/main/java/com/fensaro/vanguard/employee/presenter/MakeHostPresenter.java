/*
 * A void call taking a member id, an employee id and two GUIDs.
 */
package com.fensaro.vanguard.employee.presenter;

public interface MakeHostPresenter {
  void makeHost(String memberId, String employeeId,String guid,String selectedGuid);
}
