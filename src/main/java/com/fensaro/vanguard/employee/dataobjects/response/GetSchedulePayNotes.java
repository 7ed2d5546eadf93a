/*
 * Plain holder of one pay note: its id, date, subject, text and the employee's id and name, all
 * Strings stored as given.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * One pay note of a schedule.
 */
public class GetSchedulePayNotes {
	private String payNoteId;
	/**
	 * The date is kept as the text received; nothing here parses it or checks its format.
	 */
	private String noteDate;
	private String subject;
	private String note;
	/**
	 * The employee id and name are kept separately, and nothing here checks that they match.
	 */
	private String employeeId;
	private String employeeName;

	public String getPayNoteId() {
		return payNoteId;
	}

	public void setPayNoteId(String payNoteId) {
		this.payNoteId = payNoteId;
	}

	public String getNoteDate() {
		return noteDate;
	}

	public void setNoteDate(String noteDate) {
		this.noteDate = noteDate;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
}
