/*
 * Declares one void call that passes a schedule id, an employee id and a site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface AddClientOfBookingPresenter {
   void addClientOfBookingPresenter(String scheduleId,String employeeId,String siteId);
}
