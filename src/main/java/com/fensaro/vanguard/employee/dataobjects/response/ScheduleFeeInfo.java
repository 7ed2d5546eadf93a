/*
 * Holds one fee line's amount and description; the fee is a String, so callers must parse it
 * before adding fees.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * One fee line of a schedule.
 */
public class ScheduleFeeInfo {
	private String fee;
	private String description;

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
