/*
 * A serializable holder for a service name, a quantity string, a product id and three flags, each
 * false until set.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

public class GetSSListForRedeem implements Serializable {
	private String serviceName;
	/**
	 * The field name starts with a lower-case s before SS, so its accessors are getsSQuantity and
	 * setsSQuantity, the same names used in GetServiceAllSSByMemTypeId.
	 */
	private String sSQuantity;
	private String productId;
	/**
	 * Nothing here stops isSeries, isResource and isProvider from all being true at once.
	 */
	private boolean isSeries;
	private boolean isResource;
	private boolean isProvider;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getsSQuantity() {
		return sSQuantity;
	}

	public void setsSQuantity(String sSQuantity) {
		this.sSQuantity = sSQuantity;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public boolean isSeries() {
		return isSeries;
	}

	public void setIsSeries(boolean isSeries) {
		this.isSeries = isSeries;
	}

	public boolean isResource() {
		return isResource;
	}

	public void setIsResource(boolean isResource) {
		this.isResource = isResource;
	}
	
	
	public boolean isProvider() {
		return isProvider;
	}

	public void setIsProvider(boolean isProvider) {
		this.isProvider = isProvider;
	}

	
}
