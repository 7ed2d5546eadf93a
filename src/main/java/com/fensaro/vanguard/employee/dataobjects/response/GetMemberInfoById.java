/*
 * Holds a member's contact reply: an error text, three independent e-mail fields and a list of
 * phone entries, each stored and returned as given.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.util.ArrayList;

/**
 * A member's contact details: up to three e-mail addresses and the member's own phone numbers.
 */
public class GetMemberInfoById {
	private String errorMsg;
	private String emailAddress;
	private String emailAddress2;
	private String emailAddress3;
	/**
	 * The setter keeps the caller's list itself and the getter hands back that same list, so
	 * changes through either reach this object; it is null until set.
	 */
	private ArrayList<MemberPhoneInfo> memberPhoneInfo;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getEmailAddress2() {
		return emailAddress2;
	}

	public void setEmailAddress2(String emailAddress2) {
		this.emailAddress2 = emailAddress2;
	}

	public String getEmailAddress3() {
		return emailAddress3;
	}

	public void setEmailAddress3(String emailAddress3) {
		this.emailAddress3 = emailAddress3;
	}

	public ArrayList<MemberPhoneInfo> getMemberPhoneInfo() {
		return memberPhoneInfo;
	}

	public void setMemberPhoneInfo(ArrayList<MemberPhoneInfo> memberPhoneInfo) {
		this.memberPhoneInfo = memberPhoneInfo;
	}
}
