/*
 * Holds one boolean flag, which is false until set, with a getter and a setter and no other logic.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class AddCilentOfBooking {
	private boolean isAddClientBookingValue;

	public boolean isAddClientBookingValue() {
		return isAddClientBookingValue;
	}

	public void setIsAddClientBookingValue(boolean isAddClientBookingValue) {
		this.isAddClientBookingValue = isAddClientBookingValue;
	}

}
