package com.fensaro.vanguard.employee.dataobjects.request;

/**
 * Error text handed to ServiceListener.onResponseRecieved; the interactors pass null there and put
 * server errors inside the parsed response object instead.
 */
public class ErrorMessage {
	/**
	 * Null until set. Listeners must also expect the whole ErrorMessage argument to arrive as
	 * null.
	 */
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
