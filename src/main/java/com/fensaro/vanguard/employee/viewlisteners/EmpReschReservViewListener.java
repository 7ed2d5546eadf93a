/*
 * Three callbacks split the outcomes into a network failure, success with an
 * EmpRescheduleReservation, and an error message string.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.EmpRescheduleReservation;

public interface EmpReschReservViewListener {
    void onNetworkErrorEmpReschReserv();
    void  onEmpReschReservSuccess(EmpRescheduleReservation canRemoveScheduleMember);
    void showErrorMessageEmpReschReserv(String message);
}
