/*
 * Mutable holder for one search hit: identifiers, name parts, contact data, login fields,
 * membership data and two flags, each stored and returned as given. No field is derived from
 * another, so name is not built from the first and last names, and the two joining-date fields are
 * kept apart.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

/**
 * A member found by the member search. Serializable because it travels in Intent extras
 * ("selectedMember").
 */
public class GetMemberSearchList implements Serializable {
	/**
	 * Separate from joiningDate; its accessors are getmJoiningDate and setmJoiningDate, with the
	 * lowercase m, and setting one leaves the other unchanged.
	 */
	private String mJoiningDate;
	/**
	 * memId, memberId and memNum are three independent strings; nothing here ties or converts one
	 * to another.
	 */
	private String memId;
	private String memberId;
	private String scanCode;
	private String memberFirstName;
	private String memberLastName;
	private String name;
	private String relationship;
	private String email;
	private String phone;
	private String serviceGuid;
	/**
	 * The user name and pin are ordinary String fields, so they travel with the rest of the
	 * object, including through Intent serialization.
	 */
	private String userName;
	private String pin;
	private String joiningDate;
	private String membershipType;
	private String status;
	/**
	 * siteId and zipId are Strings, not numbers, so comparing them compares text.
	 */
	private String siteId;
	private String zipId;
	/**
	 * resposibleId and mTypeId keep those spellings in their accessors, getResposibleId and
	 * getmTypeId, so callers must use those names exactly.
	 */
	private String resposibleId;
	private String mTypeId;
	private String memNum;
	/**
	 * Both flags read false until set, so an unfilled object reports that the member can neither
	 * redeem for the service nor is in the preferred client list.
	 */
	private boolean canRedeemForService;
	private boolean inPreferredClientList;

	public String getmJoiningDate() {
		return mJoiningDate;
	}

	public void setmJoiningDate(String mJoiningDate) {
		this.mJoiningDate = mJoiningDate;
	}

	public String getMemId() {
		return memId;
	}

	public void setMemId(String memId) {
		this.memId = memId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getScanCode() {
		return scanCode;
	}

	public void setScanCode(String scanCode) {
		this.scanCode = scanCode;
	}

	public String getMemberFirstName() {
		return memberFirstName;
	}

	public void setMemberFirstName(String memberFirstName) {
		this.memberFirstName = memberFirstName;
	}

	public String getMemberLastName() {
		return memberLastName;
	}

	public void setMemberLastName(String memberLastName) {
		this.memberLastName = memberLastName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getServiceGuid() {
		return serviceGuid;
	}

	public void setServiceGuid(String serviceGuid) {
		this.serviceGuid = serviceGuid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getJoiningDate() {
		return joiningDate;
	}

	public void setJoiningDate(String joiningDate) {
		this.joiningDate = joiningDate;
	}

	public String getMembershipType() {
		return membershipType;
	}

	public void setMembershipType(String membershipType) {
		this.membershipType = membershipType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getZipId() {
		return zipId;
	}

	public void setZipId(String zipId) {
		this.zipId = zipId;
	}

	public String getResposibleId() {
		return resposibleId;
	}

	public void setResposibleId(String resposibleId) {
		this.resposibleId = resposibleId;
	}

	public String getmTypeId() {
		return mTypeId;
	}

	public void setmTypeId(String mTypeId) {
		this.mTypeId = mTypeId;
	}

	public String getMemNum() {
		return memNum;
	}

	public void setMemNum(String memNum) {
		this.memNum = memNum;
	}

	public boolean isCanRedeemForService() {
		return canRedeemForService;
	}

	public void setCanRedeemForService(boolean canRedeemForService) {
		this.canRedeemForService = canRedeemForService;
	}

	public boolean isInPreferredClientList() {
		return inPreferredClientList;
	}

	public void setInPreferredClientList(boolean inPreferredClientList) {
		this.inPreferredClientList = inPreferredClientList;
	}
}
