/*
 * Three text fields with no logic. The report body stays a String here, so any decoding or
 * rendering that depends on format happens in the code that reads it.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Commission report content: format and the report data (HtmlData) as text.
 */
public class CommissionReport {
	private String errorMessage;
	private String format;
	private String bytes;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getBytes() {
		return bytes;
	}

	public void setBytes(String bytes) {
		this.bytes = bytes;
	}
}
