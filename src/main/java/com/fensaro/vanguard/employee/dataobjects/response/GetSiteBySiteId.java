/*
 * Mutable holder for one site's details: id, name, number, address, e-mail, three phone slots,
 * coordinates, zip code, a relative distance and a detail text. Every field is a String that is
 * stored and returned as given and is null until set. SitesInfoList extends this class and adds
 * nothing, so any field added here appears in both.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Details of one site.
 */
public class GetSiteBySiteId {
	private String siteId;
	private String siteName;
	private String siteNumber;
	private String siteAddress;
	private String siteEmail;
	/**
	 * The three phone fields are independent slots; nothing fills a later one from an earlier one
	 * or skips empty ones.
	 */
	private String sitePhone1;
	private String sitePhone2;
	private String sitePhone3;
	/**
	 * Latitude and longitude are Strings, so a caller must parse them before any arithmetic; a
	 * null or non-numeric value fails at that point, not here.
	 */
	private String siteLatitude;
	private String siteLongitude;
	private String siteZipCode;
	/**
	 * The distance is stored as received; nothing here computes it from the coordinates.
	 */
	private String siteRelativeDistance;
	private String siteDetail;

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

	public String getSiteNumber() {
		return siteNumber;
	}

	public void setSiteNumber(String siteNumber) {
		this.siteNumber = siteNumber;
	}

	public String getSiteAddress() {
		return siteAddress;
	}

	public void setSiteAddress(String siteAddress) {
		this.siteAddress = siteAddress;
	}

	public String getSiteEmail() {
		return siteEmail;
	}

	public void setSiteEmail(String siteEmail) {
		this.siteEmail = siteEmail;
	}

	public String getSitePhone1() {
		return sitePhone1;
	}

	public void setSitePhone1(String sitePhone1) {
		this.sitePhone1 = sitePhone1;
	}

	public String getSitePhone2() {
		return sitePhone2;
	}

	public void setSitePhone2(String sitePhone2) {
		this.sitePhone2 = sitePhone2;
	}

	public String getSitePhone3() {
		return sitePhone3;
	}

	public void setSitePhone3(String sitePhone3) {
		this.sitePhone3 = sitePhone3;
	}

	public String getSiteLatitude() {
		return siteLatitude;
	}

	public void setSiteLatitude(String siteLatitude) {
		this.siteLatitude = siteLatitude;
	}

	public String getSiteLongitude() {
		return siteLongitude;
	}

	public void setSiteLongitude(String siteLongitude) {
		this.siteLongitude = siteLongitude;
	}

	public String getSiteZipCode() {
		return siteZipCode;
	}

	public void setSiteZipCode(String siteZipCode) {
		this.siteZipCode = siteZipCode;
	}

	public String getSiteRelativeDistance() {
		return siteRelativeDistance;
	}

	public void setSiteRelativeDistance(String siteRelativeDistance) {
		this.siteRelativeDistance = siteRelativeDistance;
	}

	public String getSiteDetail() {
		return siteDetail;
	}

	public void setSiteDetail(String siteDetail) {
		this.siteDetail = siteDetail;
	}
}
