package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Reply of AddUpdateClientByServiceGuid; value holds "true" when the client was added or updated.
 */
public class AddUpdateClientByServiceGuid {
	/**
	 * This is false until set, so a reply that never sets it reads as no exception.
	 */
	private boolean isException;
	private String message;
	/**
	 * The value is text, so compare it with "true"; a null value does not mean false.
	 */
	private String value;

	public boolean isException() {
		return isException;
	}

	public void setIsException(boolean isException) {
		this.isException = isException;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
