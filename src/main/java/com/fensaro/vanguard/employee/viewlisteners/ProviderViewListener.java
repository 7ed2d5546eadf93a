/*
 * Callbacks for a network failure, an ArrayList of ProviderList on success, or an error message
 * string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;

import java.util.ArrayList;

public interface ProviderViewListener {
    void onNetworkErrorProviderList();
    void  onGetProviderListSuccess(ArrayList<ProviderList> getProviderListArrayList);
    void showErrorMessageProviderList(String message);
}
