/*
 * Mutable bean of twenty scalar fields plus a member list, which together describe one schedule:
 * its site and resource, its service and session, its from and to times, its status and its
 * attendance figures. A failed call is reported on this same object through isException and
 * errorMsg, and fields that were not filled stay null. Every value is stored as given; no field is
 * derived from another.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A schedule as returned by CreateSchedule and GetSchedule. Serializable because it travels in Intent
 * extras ("scheduleDetails", "Reschedule"). Dates are the server's yyyy-MM-dd'T'HH:mm:ss text.
 */
public class CreatedSchedule implements Serializable {
	/**
	 * isException defaults to false, so an object built without it being set reads as a normal
	 * result. No serialVersionUID is declared, so Java derives one from the class's shape; adding,
	 * removing or retyping a field changes it, and a copy written with the older shape can then no
	 * longer be read back.
	 */
	private boolean isException;
	private String errorMsg;
	private String siteId;
	private String moduleFor;
	private String scheduleId;
	private String scheduleGuid;
	private String siteName;
	private String resourceName;
	private String resourceId;
	private String resourceGuid;
	private String serviceGuid;
	private String host;
	private String sessionGuid;
	private String scheduleDateFrom;
	private String scheduleDateTo;
	private String scheduleStatus;
	private String serviceName;
	/**
	 * The three attendance figures are kept as text, so they must be parsed before comparing. As
	 * strings, "10" sorts before "9", which would make a schedule with an attendance of 10 and a
	 * maximum of 9 look under capacity.
	 */
	private String minAttendance;
	private String maxAttendance;
	private String scheduleAttendance;
	/**
	 * Because the class is Serializable, writing it out also writes this list. Every
	 * SchedulerDetailMemberInfo in the list must therefore be serializable too, or a
	 * NotSerializableException is thrown. A null list is written as null.
	 */
	private ArrayList<SchedulerDetailMemberInfo> scheduleMembers;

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

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getModuleFor() {
		return moduleFor;
	}

	public void setModuleFor(String moduleFor) {
		this.moduleFor = moduleFor;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getScheduleGuid() {
		return scheduleGuid;
	}

	public void setScheduleGuid(String scheduleGuid) {
		this.scheduleGuid = scheduleGuid;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceGuid() {
		return resourceGuid;
	}

	public void setResourceGuid(String resourceGuid) {
		this.resourceGuid = resourceGuid;
	}

	public String getServiceGuid() {
		return serviceGuid;
	}

	public void setServiceGuid(String serviceGuid) {
		this.serviceGuid = serviceGuid;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getSessionGuid() {
		return sessionGuid;
	}

	public void setSessionGuid(String sessionGuid) {
		this.sessionGuid = sessionGuid;
	}

	public String getScheduleDateFrom() {
		return scheduleDateFrom;
	}

	public void setScheduleDateFrom(String scheduleDateFrom) {
		this.scheduleDateFrom = scheduleDateFrom;
	}

	public String getScheduleDateTo() {
		return scheduleDateTo;
	}

	public void setScheduleDateTo(String scheduleDateTo) {
		this.scheduleDateTo = scheduleDateTo;
	}

	public String getScheduleStatus() {
		return scheduleStatus;
	}

	public void setScheduleStatus(String scheduleStatus) {
		this.scheduleStatus = scheduleStatus;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getMinAttendance() {
		return minAttendance;
	}

	public void setMinAttendance(String minAttendance) {
		this.minAttendance = minAttendance;
	}

	public String getMaxAttendance() {
		return maxAttendance;
	}

	public void setMaxAttendance(String maxAttendance) {
		this.maxAttendance = maxAttendance;
	}

	public String getScheduleAttendance() {
		return scheduleAttendance;
	}

	public void setScheduleAttendance(String scheduleAttendance) {
		this.scheduleAttendance = scheduleAttendance;
	}

	/**
	 * Returns the stored list itself, not a copy, so callers that add or remove members change
	 * this schedule's list directly.
	 */
	public ArrayList<SchedulerDetailMemberInfo> getScheduleMembers() {
		return scheduleMembers;
	}

	public void setScheduleMembers(ArrayList<SchedulerDetailMemberInfo> scheduleMembers) {
		this.scheduleMembers = scheduleMembers;
	}
}
