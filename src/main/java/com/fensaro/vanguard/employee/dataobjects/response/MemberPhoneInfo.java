/*
 * Holds one number with its type label, both Strings stored as given and null until set.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * One phone number of a member.
 */
public class MemberPhoneInfo {
	private String number;
	private String phoneType;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}
}
