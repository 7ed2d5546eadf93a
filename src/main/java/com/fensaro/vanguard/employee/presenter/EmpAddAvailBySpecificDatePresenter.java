/*
 * A void call in which endTime is an int while startTime is a String.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpAddAvailBySpecificDatePresenter {
    void EmpAddAvailBySpecificDate(String siteId, String resourceGuid, String serviceDate, String startTime, int endTime);
}
