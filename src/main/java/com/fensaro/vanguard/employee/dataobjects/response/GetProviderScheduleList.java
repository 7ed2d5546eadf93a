/*
 * Holds one schedule entry's identifiers, date and time strings, member, host and resource
 * details, several status flags, a ServiceInfo reference, and display fields such as a section
 * header date, item type, message and clickable flag. Every field has a plain getter and setter
 * with no validation or conversion, and dates and times stay as strings. Most fields start null,
 * false or zero. The exceptions are resourceName and message, which start empty, and isClickable,
 * which starts true.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class GetProviderScheduleList 
{
	private String scheduleId;
	private String scheduleGuid;
	private String description;
	private String sessionDate;
	private String startTime;
	private String endTime;
	private String memId;
	private String participantName;
	private String hostName;
	private String resourceId;
	/**
	 * Starts as an empty string, not null, so it can be read without a null check until null is
	 * passed to the setter.
	 */
	private String resourceName="";
	/**
	 * The count is a string, so callers must parse it before doing any arithmetic.
	 */
	private String scheduleNotesCount;
	private boolean isClubProgram;
	private boolean isPaid;
	private boolean isCheckin;
	private boolean isBreak;
	private boolean isForSale;
	private String memNum;
	private String errorMessage;
	private String siteId;
	private String serviceCategory;
	/**
	 * Held by reference, so the getter returns the same object the setter received and later
	 * changes to it show here.
	 */
	private ServiceInfo serviceInfo;
	/**
	 * Has a setter and a getter, but no code here fills it from sessionDate, so callers set it
	 * themselves.
	 */
	private String sectionHeaderDate;
	/**
	 * A long, unlike the string scheduleId; the two are set separately and nothing ties them
	 * together.
	 */
	private long id;
	/**
	 * Starts at 0 and accepts any int, since no range or set of values is enforced here.
	 */
	private  int itemType=0;
	private String message ="";
	/**
	 * Starts true, unlike the other flags, so an entry reads as clickable until
	 * setIsClickable(false) is called.
	 */
	private boolean isClickable=true;
	/**
	 * Kept apart from errorMessage and message, so setting one does not set the others.
	 */
	private boolean isException;
	private int SSA=0;
	public int getSSA() {
		return SSA;
	}
	public void setSSA(int sSA) {
		// The parameter sSA differs from the field SSA in case, so the plain assignment writes the
		// field without needing this.
		SSA = sSA;
	}
	public String getSectionHeaderDate() {
		return sectionHeaderDate;
	}
	public void setSectionHeaderDate(String sectionHeaderDate) {
		this.sectionHeaderDate = sectionHeaderDate;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSessionDate() {
		return sessionDate;
	}
	public void setSessionDate(String sessionDate) {
		this.sessionDate = sessionDate;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getMemId() {
		return memId;
	}
	public void setMemId(String memId) {
		this.memId = memId;
	}
	public String getParticipantName() {
		return participantName;
	}
	public void setParticipantName(String participantName) {
		this.participantName = participantName;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public String getResourceName() {
		return resourceName;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public String getScheduleNotesCount() {
		return scheduleNotesCount;
	}
	public void setScheduleNotesCount(String scheduleNotesCount) {
		this.scheduleNotesCount = scheduleNotesCount;
	}
	public boolean isClubProgram() {
		return isClubProgram;
	}
	public void setIsClubProgram(boolean isClubProgram) {
		this.isClubProgram = isClubProgram;
	}
	public boolean isPaid() {
		return isPaid;
	}
	public void setIsPaid(boolean isPaid) {
		this.isPaid = isPaid;
	}
	public boolean isCheckin() {
		return isCheckin;
	}
	public void setIsCheckin(boolean isCheckin) {
		this.isCheckin = isCheckin;
	}
	public boolean isBreak() {
		return isBreak;
	}
	public void setIsBreak(boolean isBreak) {
		this.isBreak = isBreak;
	}
	public boolean isForSale() {
		return isForSale;
	}
	public void setIsForSale(boolean isForSale) {
		this.isForSale = isForSale;
	}
	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public String getServiceCategory() {
		return serviceCategory;
	}
	public void setServiceCategory(String serviceCategory) {
		this.serviceCategory = serviceCategory;
	}
	public ServiceInfo getServiceInfo() {
		return serviceInfo;
	}
	public void setServiceInfo(ServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public boolean isClickable() {
		return isClickable;
	}
	public void setIsClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}
	public String getMemNum() {
		return memNum;
	}
	public void setMemNum(String memNum) {
		this.memNum = memNum;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public boolean isException() {
		return isException;
	}
	public void setIsException(boolean isException) {
		this.isException = isException;
	}
	public int getItemType() {
		return itemType;
	}
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	
	
	
}
