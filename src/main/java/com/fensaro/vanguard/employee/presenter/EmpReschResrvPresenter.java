/*
 * One void call taking a single RescheduleReservationRequest object.
 */
package com.fensaro.vanguard.employee.presenter;

import com.fensaro.vanguard.employee.dataobjects.request.RescheduleReservationRequest;

public interface EmpReschResrvPresenter {
    void rescheduleReservation(RescheduleReservationRequest request);
}
