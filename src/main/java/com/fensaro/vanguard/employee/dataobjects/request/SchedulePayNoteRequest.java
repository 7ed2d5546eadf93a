/*
 * Bean of six text fields that carries one pay note together with the site, schedule and service
 * it belongs to. Values are stored as given, with no checks.
 */
package com.fensaro.vanguard.employee.dataobjects.request;

/**
 * Input of the save and delete pay-note presenters. schPayNoteId is null when a new note is added.
 */
public class SchedulePayNoteRequest {
	private String siteId;
	private String scheduleGuid;
	private String serviceGuId;
	/**
	 * String fields start as null, so a freshly built request already stands for a new note until
	 * setSchPayNoteId is called. An object reused for an add after an edit must have this set back
	 * to null, or the old id is sent.
	 */
	private String schPayNoteId;
	private String noteType;
	private String note;

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getScheduleGuid() {
		return scheduleGuid;
	}

	public void setScheduleGuid(String scheduleGuid) {
		this.scheduleGuid = scheduleGuid;
	}

	public String getServiceGuId() {
		return serviceGuId;
	}

	public void setServiceGuId(String serviceGuId) {
		this.serviceGuId = serviceGuId;
	}

	public String getSchPayNoteId() {
		return schPayNoteId;
	}

	public void setSchPayNoteId(String schPayNoteId) {
		this.schPayNoteId = schPayNoteId;
	}

	public String getNoteType() {
		return noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
