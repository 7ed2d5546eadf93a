/*
 * A single void call that serves both adding and removing, told apart by isAdd.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpAddRemoveAvailByDOWPresenter {
   void EmpAddRemoveAvailByDOW(String siteId, String resourceGuid, String date, String startTime, int endTime,boolean isAdd);
}
