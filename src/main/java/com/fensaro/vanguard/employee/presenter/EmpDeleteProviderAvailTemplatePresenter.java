/*
 * One void call taking a template GUID and then a site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpDeleteProviderAvailTemplatePresenter {
    void EmpDeleteProviderAvailTemplate( String templateGuid,String siteid);

}
