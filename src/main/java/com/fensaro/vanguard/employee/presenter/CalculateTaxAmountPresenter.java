/*
 * One void call, in which the amount arrives as a String rather than a number.
 */
package com.fensaro.vanguard.employee.presenter;

public interface CalculateTaxAmountPresenter {
     void getCalculateTaxAmount(String siteId, String amount);
}
