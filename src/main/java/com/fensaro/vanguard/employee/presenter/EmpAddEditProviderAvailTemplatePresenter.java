/*
 * One void call taking a template GUID, code, name and site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface EmpAddEditProviderAvailTemplatePresenter {
   void EmpAddEditProviderAvailTemplate(String templateGuid,String templateCode,String templateName,String siteId);
}
