/*
 * Holds an error message, a tax string and a list of ScheduleFeeInfo entries.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.util.ArrayList;

public class GetScheduleFee {
	private String errMessage;
	private String tax;

	/**
	 * Starts as an empty list, and the getter returns this same list, so additions made through it
	 * change the object.
	 */
	private ArrayList<ScheduleFeeInfo> scheduleFeeInfo = new ArrayList<ScheduleFeeInfo>();

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public ArrayList<ScheduleFeeInfo> getScheduleFeeInfo() {
		return scheduleFeeInfo;
	}

	public void setScheduleFeeInfo(ArrayList<ScheduleFeeInfo> scheduleFeeInfo) {
		this.scheduleFeeInfo = scheduleFeeInfo;
	}

}
