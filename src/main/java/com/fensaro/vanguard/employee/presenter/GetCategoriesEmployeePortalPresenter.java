/*
 * One void call taking a site id; the public modifier is redundant in an interface.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetCategoriesEmployeePortalPresenter {
     public void getCategoriesEmployeePortal(String siteId);
}
