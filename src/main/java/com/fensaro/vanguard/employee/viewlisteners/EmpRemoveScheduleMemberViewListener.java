/*
 * Three void callbacks cover the outcomes: a network failure with no argument, success carrying a
 * CanRemoveScheduleMember, or a text error message.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.CanRemoveScheduleMember;

public interface EmpRemoveScheduleMemberViewListener {
    void onNetworkErrorEmpRemoveScheduleMember();
    void  onEmpRemoveScheduleMemberSuccess(CanRemoveScheduleMember canRemoveScheduleMember);
    void showErrorMessageEmpRemoveScheduleMember(String message);
}
