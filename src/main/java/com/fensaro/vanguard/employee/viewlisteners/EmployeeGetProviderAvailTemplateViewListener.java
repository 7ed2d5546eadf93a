/*
 * Three callbacks report the outcome, and the success one delivers an ArrayList of ProviderList.
 * ProviderViewListener's success callback receives the same element type.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;

import java.util.ArrayList;

public interface EmployeeGetProviderAvailTemplateViewListener {
    void onNetworkErrorEmpGetProviderAvailTemplate();
    void  onEmpGetProviderAvailTemplateSuccess(ArrayList<ProviderList> providerLists);
    void showErrorMessageEmpGetProviderAvailTemplate(String message);
}
