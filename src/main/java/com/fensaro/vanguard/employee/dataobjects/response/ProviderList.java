package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

/**
 * One provider availability slot, or one template. startDate and endDate are yyyy-MM-dd'T'HH:mm:ss;
 * availDate is a date for specific-date slots and a weekday name for day-of-week slots. tempStartDate
 * and tempEndDate, in the same format, are the range of the template the slot belongs to. Only
 * clickable slots are treated as available by the screens. Serializable because lists of it travel
 * in Intent extras.
 */
public class ProviderList implements Serializable {
	private String availDate;
	private String startDate;
	private String endDate;
	private String templateId;
	private String tempStartDate;
	private String tempEndDate;
	/**
	 * GetDayOfWeekParser never sets this, so it stays null on the rows that parser builds.
	 */
	private String sectionHeaderDate;
	/**
	 * False until set, so a slot built without setIsClickable is not offered; GetDayOfWeekParser
	 * sets it to true on every row it adds.
	 */
	private boolean isClickable;

	public String getAvailDate() {
		return availDate;
	}

	public void setAvailDate(String availDate) {
		this.availDate = availDate;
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

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTempStartDate() {
		return tempStartDate;
	}

	public void setTempStartDate(String tempStartDate) {
		this.tempStartDate = tempStartDate;
	}

	public String getTempEndDate() {
		return tempEndDate;
	}

	public void setTempEndDate(String tempEndDate) {
		this.tempEndDate = tempEndDate;
	}

	public String getSectionHeaderDate() {
		return sectionHeaderDate;
	}

	public void setSectionHeaderDate(String sectionHeaderDate) {
		this.sectionHeaderDate = sectionHeaderDate;
	}

	public boolean isClickable() {
		return isClickable;
	}

	public void setIsClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}
}
