/*
 * A site id is the only argument of this void call.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetInvoiceNumberBySitePresenter {
   void getInvoiceNumber(String siteId);
}
