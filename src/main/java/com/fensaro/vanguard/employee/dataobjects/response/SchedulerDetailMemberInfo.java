/*
 * Holds one member's details for a scheduler entry as a Serializable bean: host, paid and check-in
 * flags, member id and number, email, booking time, pay status, SS totals, site id, a message and
 * an error message. Accessors only copy values in and out. Several fields start with a capital
 * letter, so setters whose parameter differs only in case assign without "this.".
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

/**
 * Every field is a String or a boolean, both of which are serializable, so an instance can pass
 * through Java serialization as a whole.
 */
public class SchedulerDetailMemberInfo implements Serializable {
	
	private boolean IsHost;
	private boolean hasMemberPaid;
	private String TotalAvailSS;
	/**
	 * Held as a string, unlike the boolean flags, so its getter returns text that the caller must
	 * interpret.
	 */
	private String IsNonMember;
	private String TotalCurrentSS;
	private String errorMsg;
	private String Email;
	private String TimeBook;

	private String memberName;
	private boolean isException;
	/**
	 * IsCheckin and hasMemberCheckedIn are separate fields with separate setters, and nothing here
	 * keeps them in step.
	 */
	private boolean IsCheckin;
	private boolean hasMemberCheckedIn;
	private String MemberId;
	private String PayStatus;
	private String MemNum;

	/**
	 * An explicit no-argument constructor. message starts as the empty string, while every other
	 * String field starts null.
	 */
	public SchedulerDetailMemberInfo(){
	}
	
	public boolean isHasMemberCheckedIn() {
		return hasMemberCheckedIn;
	}

	public void setHasMemberCheckedIn(boolean hasMemberCheckedIn) {
		this.hasMemberCheckedIn = hasMemberCheckedIn;
	}

	public boolean isHasMemberPaid() {
		return hasMemberPaid;
	}

	public void setHasMemberPaid(boolean hasMemberPaid) {
		this.hasMemberPaid = hasMemberPaid;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getMemNum() {
		return MemNum;
	}

	public void setMemNum(String memNum) {
		MemNum = memNum;
	}

	public String getTimeBook() {
		return TimeBook;
	}

	public void setTimeBook(String timeBook) {
		TimeBook = timeBook;
	}

	public String getIsNonMember() {
		return IsNonMember;
	}

	public void setIsNonMember(String isNonMember) {
		IsNonMember = isNonMember;
	}

	public boolean isHost() {
		return IsHost;
	}

	public void setIsHost(boolean isHost) {
		IsHost = isHost;
	}

	public String getPayStatus() {
		return PayStatus;
	}

	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getTotalCurrentSS() {
		return TotalCurrentSS;
	}

	public void setTotalCurrentSS(String totalCurrentSS) {
		TotalCurrentSS = totalCurrentSS;
	}

	public String getTotalAvailSS() {
		return TotalAvailSS;
	}
	
	public void setTotalAvailSS(String totalAvailSS) {
		TotalAvailSS = totalAvailSS;
	}

	public boolean isCheckin() {
		return IsCheckin;
	}

	public void setIsCheckin(boolean isCheckin) {
		IsCheckin = isCheckin;
	}

	public boolean isException() {
		return isException;
	}

	public void setIsException(boolean isException) {
		this.isException = isException;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	/**
	 * Initialised to the empty string rather than null, so getMessage returns a non-null value
	 * unless setMessage is passed null.
	 */
	private String message="";

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	private String memSiteId;

	public String getMemSiteId() {
		return memSiteId;
	}

	public void setMemSiteId(String memSiteId) {
		this.memSiteId = memSiteId;
	}

}
