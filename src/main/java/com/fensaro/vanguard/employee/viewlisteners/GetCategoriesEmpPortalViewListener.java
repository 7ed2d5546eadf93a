/*
 * Callbacks for a network failure, an error message, or success delivering an ArrayList of
 * GetCategoriesEmployeePortal entries.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetCategoriesEmployeePortal;

import java.util.ArrayList;

public interface GetCategoriesEmpPortalViewListener {
    void onNetworkErrorGetCategoriesEmpPortal();
    void  onGetCategoriesEmpPortalSuccess(ArrayList<GetCategoriesEmployeePortal> getCategoriesEmployeePortals);
    void showErrorMessageGetCategoriesEmpPortal(String message);
}
