package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Reply of Employee_CanCancelSchedule: the same fields as the reschedule reply (success, message,
 * messageType, hasPaidBySeriesSale, and errorMsg set only when the server reports an error).
 */
public class EmpCanCancelScheduleResp extends EmpRescheduleReservation {
}
