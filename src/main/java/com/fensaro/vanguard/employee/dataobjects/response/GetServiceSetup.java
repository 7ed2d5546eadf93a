/*
 * Holds the setup of one service as a plain mutable bean: boolean flags for pricing, booking and
 * resource rules, strings for attendance limits, series sales, payment timing, booking times and
 * waiver, two int durations, and a nested ServiceInfo. Each accessor reads or writes one field
 * directly, with no checks or conversion. Whatever a caller stores, including null strings, comes
 * back unchanged. GetServiceSetupResponse carries an instance of it alongside an error message.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class GetServiceSetup {
	/**
	 * Like every boolean here, this starts false until its setter runs. The class declares no
	 * constructor, so an unset flag cannot be told apart from one explicitly set to false.
	 */
	private boolean forceMinimum;
	private boolean pricePerPerson;
	private boolean chargeFeePerPerson;
	private boolean hasCancelationFee;
	/**
	 * The attendance limits are kept as strings, not numbers, so a caller must parse them and
	 * handle null or non-numeric text. Nothing here compares the minimum with the maximum.
	 */
	private String minAttendence;
	private String maxAttendence;
	private String minPerStart;
	/**
	 * Unlike the string limits, setupTime and tearDownTime are ints that read 0 when never set.
	 * This class fixes no unit for them and stores negative values as given.
	 */
	private int setupTime;
	private int tearDownTime;
	private boolean providerRequired;
	private boolean resourceRequired;
	private boolean clubProgram;
    private boolean displayPricesOL;
	private boolean allowOtherJoin;
	private boolean seriesSalesOnly;
	private boolean splitCharge;
	/**
	 * This string is set independently of the seriesSalesOnly flag, and nothing here ties one
	 * value to the other.
	 */
	private String totalSeriesSales;
	private boolean allowCoupleService;
	private boolean listOtherParticipantOL;
	private boolean allowOnlineBooking;
	private boolean AllowOtherSiteBooking;
	
	/**
	 * Free-form string: the class defines no allowed values and accepts any text or null.
	 */
	private String requirePaymentAt;
	private String waiver;
	private boolean  canMgrOverrideBookingRule;
	/**
	 * The booking time minimum, maximum and increment are three separate strings. No parsing or
	 * ordering check happens here, so readers must cope with null or non-numeric values.
	 */
	private String timeBookMin;
	private String timeBookMax;
	private String timeBookInc;
	/**
	 * Held by reference: getServiceInfo hands back the same instance, so changes made through it
	 * show up in this setup too.
	 */
	private ServiceInfo serviceInfo; //all info of service

	public String getRequirePaymentAt() {
		return requirePaymentAt;
	}

	public void setRequirePaymentAt(String requirePaymentAt) {
		this.requirePaymentAt = requirePaymentAt;
	}

	public boolean isListOtherParticipantOL() {
		return listOtherParticipantOL;
	}

	public void setListOtherParticipantOL(boolean listOtherParticipantOL) {
		this.listOtherParticipantOL = listOtherParticipantOL;
	}

	public String getTimeBookMin() {
		return timeBookMin;
	}
	public void setTimeBookMin(String timeBookMin) {
		this.timeBookMin = timeBookMin;
	}
	public String getTimeBookMax() {
		return timeBookMax;
	}
	public void setTimeBookMax(String timeBookMax) {
		this.timeBookMax = timeBookMax;
	}
	public String getTimeBookInc() {
		return timeBookInc;
	}
	public void setTimeBookInc(String timeBookInc) {
		this.timeBookInc = timeBookInc;
	}
	public boolean isForceMinimum() {
		return forceMinimum;
	}
	public void setForceMinimum(boolean forceMinimum) {
		this.forceMinimum = forceMinimum;
	}
	public boolean isPricePerPerson() {
		return pricePerPerson;
	}
	public void setPricePerPerson(boolean pricePerPerson) {
		this.pricePerPerson = pricePerPerson;
	}
	public boolean isChargeFeePerPerson() {
		return chargeFeePerPerson;
	}
	public void setChargeFeePerPerson(boolean chargeFeePerPerson) {
		this.chargeFeePerPerson = chargeFeePerPerson;
	}
	public boolean isHasCancelationFee() {
		return hasCancelationFee;
	}
	public void setHasCancelationFee(boolean hasCancelationFee) {
		this.hasCancelationFee = hasCancelationFee;
	}
	public String getMinAttendence() {
		return minAttendence;
	}
	public void setMinAttendence(String minAttendence) {
		this.minAttendence = minAttendence;
	}
	public String getMaxAttendence() {
		return maxAttendence;
	}
	public void setMaxAttendence(String maxAttendence) {
		this.maxAttendence = maxAttendence;
	}
	public String getMinPerStart() {
		return minPerStart;
	}
	public void setMinPerStart(String minPerStart) {
		this.minPerStart = minPerStart;
	}
	public int getSetupTime() {
		return setupTime;
	}
	public void setSetupTime(int setupTime) {
		this.setupTime = setupTime;
	}
	public boolean isProviderRequired() {
		return providerRequired;
	}
	public void setProviderRequired(boolean providerRequired) {
		this.providerRequired = providerRequired;
	}
	public boolean isResourceRequired() {
		return resourceRequired;
	}
	public void setResourceRequired(boolean resourceRequired) {
		this.resourceRequired = resourceRequired;
	}
	public boolean isClubProgram() {
		return clubProgram;
	}
	public void setClubProgram(boolean clubProgram) {
		this.clubProgram = clubProgram;
	}
	public boolean isAllowOtherJoin() {
		return allowOtherJoin;
	}
	public void setAllowOtherJoin(boolean allowOtherJoin) {
		this.allowOtherJoin = allowOtherJoin;
	}
	public boolean isSeriesSalesOnly() {
		return seriesSalesOnly;
	}
	public void setSeriesSalesOnly(boolean seriesSalesOnly) {
		this.seriesSalesOnly = seriesSalesOnly;
	}
	public boolean isSplitCharge() {
		return splitCharge;
	}
	public void setSplitCharge(boolean splitCharge) {
		this.splitCharge = splitCharge;
	}
	public String getTotalSeriesSales() {
		return totalSeriesSales;
	}
	public void setTotalSeriesSales(String totalSeriesSales) {
		this.totalSeriesSales = totalSeriesSales;
	}
	public String getWaiver() {
		return waiver;
	}
	public void setWaiver(String waiver) {
		this.waiver = waiver;
	}
	public boolean isAllowCoupleService() {
		return allowCoupleService;
	}
	public void setAllowCoupleService(boolean allowCoupleService) {
		this.allowCoupleService = allowCoupleService;
	}
	public boolean isDisplayPricesOL() {
		return displayPricesOL;
	}
	public void setDisplayPricesOL(boolean displayPricesOL) {
		this.displayPricesOL = displayPricesOL;
	}
	public boolean isCanMgrOverrideBookingRule() {
		return canMgrOverrideBookingRule;
	}
	public void setCanMgrOverrideBookingRule(boolean canMgrOverrideBookingRule) {
		this.canMgrOverrideBookingRule = canMgrOverrideBookingRule;
	}
	public boolean isAllowOnlineBooking() {
		return allowOnlineBooking;
	}
	public void setAllowOnlineBooking(boolean allowOnlineBooking) {
		this.allowOnlineBooking = allowOnlineBooking;
	}
	
	public boolean isAllowOtherSiteBooking() {
		return AllowOtherSiteBooking;
	}
	/**
	 * Assigns without "this." because the parameter differs from the field only in the case of its
	 * first letter.
	 */
	public void setAllowOtherSiteBooking(boolean allowOtherSiteBooking) {
		AllowOtherSiteBooking = allowOtherSiteBooking;
	}
	public ServiceInfo getServiceInfo() {
		return serviceInfo;
	}
	public void setServiceInfo(ServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}
	public int getTearDownTime() {
		return tearDownTime;
	}
	public void setTearDownTime(int tearDownTime) {
		this.tearDownTime = tearDownTime;
	}
}
