/*
 * Collects member and site details in one mutable bean: site id and name, card-type and CVV flags,
 * a merchant number, status text, an id, guest, POS-charge and auto-pay flags, and a list of
 * OLSSettingKeyValuePair entries. Every accessor reads or writes one field directly, with no
 * validation. errorMessage is just another field, so setting it does nothing to mark the other
 * fields as invalid.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.util.ArrayList;

public class MemberInfo {
	private String errorMessage;
	private String siteId;
	private String siteName;
	private boolean cvvRequired;
	/**
	 * Each card-type flag is independent, so several can be true at once, and all of them default
	 * to false.
	 */
	private boolean isVisaCard;
	private boolean isAmericanExpressCard;
	private boolean isMasterCard;
	private boolean isDiscoverCard;
	private boolean isPOSCharge;
		
	private String merchantNumber;

	private String statusDescription;
	private String ritaId;
	
	private boolean isGuest;
	
	private boolean isAllowAutoPayMethodChange;

	//array list of Key Value Pairs of all Online Sales settings
	private ArrayList<OLSSettingKeyValuePair> olSSettingspair= new ArrayList<OLSSettingKeyValuePair>();

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getMerchantNumber() {
		return merchantNumber;
	}

	public void setMerchantNumber(String merchantNumber) {
		this.merchantNumber = merchantNumber;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this object. The list starts as
	 * an empty ArrayList, but setOlSSettingspair can replace it with null.
	 */
	public ArrayList<OLSSettingKeyValuePair> getOlSSettingspair() {
		return olSSettingspair;
	}

	/**
	 * Stores the caller's list by reference, so later changes the caller makes to that list are
	 * visible here.
	 */
	public void setOlSSettingspair(
			ArrayList<OLSSettingKeyValuePair> olSSettingspair) {
		this.olSSettingspair = olSSettingspair;
	}

	public boolean isGuest() {
		return isGuest;
	}

	/**
	 * The setter is named setIsGuest while the getter is isGuest. The other is-prefixed flags in
	 * this class follow the same pairing.
	 */
	public void setIsGuest(boolean isGuest) {
		this.isGuest = isGuest;
	}

	public boolean isPOSCharge() {
		return isPOSCharge;
	}

	public void setIsPOSCharge(boolean isPOSCharge) {
		this.isPOSCharge = isPOSCharge;
	}
	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public String getRitaId() {
		return ritaId;
	}

	public void setRitaId(String ritaId) {
		this.ritaId = ritaId;
	}

	public boolean isCvvRequired() {
		return cvvRequired;
	}

	public void setCvvRequired(boolean cvvRequired) {
		this.cvvRequired = cvvRequired;
	}

	public boolean isVisaCard() {
		return isVisaCard;
	}

	public void setIsVisaCard(boolean isVisaCard) {
		this.isVisaCard = isVisaCard;
	}

	public boolean isMasterCard() {
		return isMasterCard;
	}

	public void setIsMasterCard(boolean isMasterCard) {
		this.isMasterCard = isMasterCard;
	}

	public boolean isAmericanExpressCard() {
		return isAmericanExpressCard;
	}

	public void setIsAmericanExpressCard(boolean isAmericanExpressCard) {
		this.isAmericanExpressCard = isAmericanExpressCard;
	}

	public boolean isDiscoverCard() {
		return isDiscoverCard;
	}

	public void setIsDiscoverCard(boolean isDiscoverCard) {
		this.isDiscoverCard = isDiscoverCard;
	}
	public boolean isAllowAutoPayMethodChange() {
		return isAllowAutoPayMethodChange;
	}

	public void setIsAllowAutoPayMethodChange(boolean isAllowAutoPayMethodChange) {
		this.isAllowAutoPayMethodChange = isAllowAutoPayMethodChange;
	}

	
	
	
}
