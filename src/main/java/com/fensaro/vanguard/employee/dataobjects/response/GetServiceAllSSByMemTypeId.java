/*
 * Holds eight string values, among them a service name, product id, quantity, price, and an
 * increment number with its display text. Nothing is parsed, so numbers stay as text and callers
 * convert them.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class GetServiceAllSSByMemTypeId {
	private String serviceName;
	private String productId;
	private String redeemFor;
	private String sSDescription;
	private String sSQuantity;
	/**
	 * Price is a string, and since nothing parses it here, a value such as "12.50" is returned
	 * exactly as stored.
	 */
	private String price;
	/**
	 * incrementNumber and incrementDisplay are set separately, and nothing here keeps the display
	 * text in step with the number.
	 */
	private String incrementNumber;
	private String incrementDisplay;

	public String getIncrementNumber() {
		return incrementNumber;
	}

	public void setIncrementNumber(String incrementNumber) {
		this.incrementNumber = incrementNumber;
	}

	public String getIncrementDisplay() {
		return incrementDisplay;
	}

	public void setIncrementDisplay(String incrementDisplay) {
		this.incrementDisplay = incrementDisplay;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getRedeemFor() {
		return redeemFor;
	}

	public void setRedeemFor(String redeemFor) {
		this.redeemFor = redeemFor;
	}

	public String getsSDescription() {
		return sSDescription;
	}

	public void setsSDescription(String sSDescription) {
		this.sSDescription = sSDescription;
	}

	public String getsSQuantity() {
		return sSQuantity;
	}

	public void setsSQuantity(String sSQuantity) {
		this.sSQuantity = sSQuantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
