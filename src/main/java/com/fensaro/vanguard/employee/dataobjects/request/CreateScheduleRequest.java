/*
 * Mutable holder that a caller fills through setters before handing it on. Nothing is checked or
 * defaulted, so any field left unset reads back as null. memberSearchList carries the members to
 * book, and the other six fields describe the single schedule they are booked into.
 */
package com.fensaro.vanguard.employee.dataobjects.request;

import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;
import java.util.ArrayList;

/**
 * Input of CreateSchedulePresenterImpl. Every String is substituted into the request template as is,
 * and resourceGuId must not be null (an empty one is sent as the all-zero GUID).
 */
public class CreateScheduleRequest {
	private String siteId;
	private String serviceGuId;
	private String providerId;
	private String resourceGuId;
	private String bookingDate;
	private String duration;
	/**
	 * The list is stored and returned by reference, so any change the caller makes to it after
	 * setting it is seen by whoever reads it later.
	 */
	private ArrayList<GetMemberSearchList> memberSearchList;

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

	public ArrayList<GetMemberSearchList> getMemberSearchList() {
		return memberSearchList;
	}

	public void setMemberSearchList(ArrayList<GetMemberSearchList> memberSearchList) {
		this.memberSearchList = memberSearchList;
	}
}
