/*
 * Holds one service's name, id and guid, with an error text, a message and an exception flag, each
 * stored as given.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

/**
 * A service. Serializable because lists of it travel in Intent extras and it is held by other
 * Serializable objects.
 */
public class ServiceInfo implements Serializable {
	/**
	 * Named errorMessage here, with getErrorMessage, where the other replies use errorMsg.
	 */
	private String errorMessage;
	private String message;
	/**
	 * All fields are Strings or a boolean, so default serialization covers the object when it is
	 * carried inside another Serializable one.
	 */
	private String serviceName;
	private String serviceId;
	private String serviceGuid;
	/**
	 * Its setter is setIsException, and the flag reads false until set.
	 */
	private boolean isException;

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

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceGuid() {
		return serviceGuid;
	}

	public void setServiceGuid(String serviceGuid) {
		this.serviceGuid = serviceGuid;
	}

	public boolean isException() {
		return isException;
	}

	public void setIsException(boolean isException) {
		this.isException = isException;
	}
}
