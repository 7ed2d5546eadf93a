/*
 * Plain bean of seven text fields that a caller fills before a reschedule is sent. It keeps each
 * value exactly as given and adds no defaults, so fields never set read back as null, and nothing
 * here validates formats or ties one field to another.
 */
package com.fensaro.vanguard.employee.dataobjects.request;

/**
 * Input of EmpReschReservPresenterImpl: the fields of CreateScheduleRequest plus the schedule being
 * moved. resourceGuId must not be null.
 */
public class RescheduleReservationRequest {
	/**
	 * scheduleGuid is the only field not also found in CreateScheduleRequest. The other six share
	 * its names and types, so values can be copied across one setter at a time.
	 */
	private String scheduleGuid;
	private String siteId;
	private String serviceGuId;
	private String providerId;
	private String resourceGuId;
	private String bookingDate;
	private String duration;

	public String getScheduleGuid() {
		return scheduleGuid;
	}

	public void setScheduleGuid(String scheduleGuid) {
		this.scheduleGuid = scheduleGuid;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getServiceGuId() {
		return serviceGuId;
	}

	public void setServiceGuId(String serviceGuId) {
		this.serviceGuId = serviceGuId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getResourceGuId() {
		return resourceGuId;
	}

	public void setResourceGuId(String resourceGuId) {
		this.resourceGuId = resourceGuId;
	}

	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
}
