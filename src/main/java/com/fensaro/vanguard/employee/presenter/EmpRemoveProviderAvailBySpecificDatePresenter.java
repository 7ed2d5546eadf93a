/*
 * One void call taking an availability id and a site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpRemoveProviderAvailBySpecificDatePresenter {
   void EmpRemoveProviderAvailBySpecificDate(String availId,String siteId);
}
