/*
 * A void call named getContractImage, taking a site, an employee, a date range and a zone.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetCommissionReportPresenter {
   void getContractImage(String siteId, String employeeId,String startDate,String endDate,String zone);
}
