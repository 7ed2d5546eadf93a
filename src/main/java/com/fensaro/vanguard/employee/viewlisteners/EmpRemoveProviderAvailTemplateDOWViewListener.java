/*
 * Declares three void callbacks, one for each outcome: a network failure with no data, success
 * with an EmpAddRemoveAvailByDOW, or an error message.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

public interface EmpRemoveProviderAvailTemplateDOWViewListener {
    void onNetworkErrorRemoveProviderAvailTemplateDOW();
    void  onRemoveProviderAvailTemplateDOWSuccess(EmpAddRemoveAvailByDOW empAddRemoveAvailByDOW);
    void showErrorMessageRemoveProviderAvailTemplateDOW(String message);
}
