/*
 * Plain bean of six text fields with no logic. Every value is kept exactly as set, so any date or
 * id formatting has to be done by the caller before the setter is called.
 */
package com.fensaro.vanguard.employee.dataobjects.request;

/**
 * Query fields for a provider's schedule list; same accessors as GetCommonAvailablityForEmployeeRequest
 * without the service and resource GUIDs. Unset fields stay null.
 */
public class GetProviderScheduleListRequest {
	private String siteID;
	private String providerId;
	/**
	 * startDate and endDate are independent strings. Nothing here checks that the start comes
	 * before the end, or that either one parses as a date.
	 */
	private String startDate;
	private String endDate;
	private String modFor;
	private String memNum;

	public String getSiteID() {
		return siteID;
	}

	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getModFor() {
		return modFor;
	}

	public void setModFor(String modFor) {
		this.modFor = modFor;
	}

	public String getMemNum() {
		return memNum;
	}

	public void setMemNum(String memNum) {
		this.memNum = memNum;
	}
}
