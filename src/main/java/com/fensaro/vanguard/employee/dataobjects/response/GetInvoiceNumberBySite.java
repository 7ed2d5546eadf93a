package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Generic "value or error" reply: the invoice number, the calculated tax, a permission flag or a
 * payment result, depending on the operation. errorMsg stays null on success; the presenters test it
 * against null.
 */
public class GetInvoiceNumberBySite {
	/**
	 * The value is always text, whatever the operation, so callers parse it themselves, for
	 * example "true" or a number.
	 */
	private String value;
	private String errorMsg;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
