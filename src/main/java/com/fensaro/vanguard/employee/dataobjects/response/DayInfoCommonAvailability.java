package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * One available range of a day (AvailDayRange), as minutes from midnight in the server's text.
 */
public class DayInfoCommonAvailability {
	/**
	 * Both values are minutes after midnight as text. For example, "540" is 9:00 and "1020" is
	 * 17:00; parse them before doing arithmetic.
	 */
	private String startMinutes;
	private String endMinutes;

	public String getStartMinutes() {
		return startMinutes;
	}

	public void setStartMinutes(String startMinutes) {
		this.startMinutes = startMinutes;
	}

	public String getEndMinutes() {
		return endMinutes;
	}

	public void setEndMinutes(String endMinutes) {
		this.endMinutes = endMinutes;
	}
}
