/*
 * A serializable holder for a service id, a serviceGuid string, a name and two int times, with
 * setters that store values as given.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

/**
 * Bean class for Service list details and setup time & tear down time
 * 
 */
public class GetServiceList implements Serializable {
	private String serviceId;
	private String serviceGuid;
	private String serviceName;
	/**
	 * An int that stays 0 until set, with no unit or sign check, so negative values are stored as
	 * given.
	 */
	private int serviceSetupTime;
	/**
	 * Independent of serviceSetupTime: for example, a setup of 10 and a tear-down of 5 are stored
	 * as two numbers, and no total is computed here.
	 */
	private int tearDownTime;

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

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getServiceSetupTime() {
		return serviceSetupTime;
	}

	public void setServiceSetupTime(int serviceSetupTime) {
		this.serviceSetupTime = serviceSetupTime;
	}

	public int getTearDownTime() {
		return tearDownTime;
	}

	public void setTearDownTime(int tearDownTime) {
		this.tearDownTime = tearDownTime;
	}
}
