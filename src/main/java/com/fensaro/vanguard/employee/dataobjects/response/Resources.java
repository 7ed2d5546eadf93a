/*
 * Holds one resource's id, name and guid, all Strings stored as given.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

/**
 * A bookable resource. Serializable because lists of it travel in Intent extras.
 */
public class Resources implements Serializable {
	/**
	 * Since all three fields are Strings, default serialization carries the whole object through
	 * an Intent extra with no extra code.
	 */
	private String resourceId;
	private String resourceName;
	private String resourceGuid;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceGuid() {
		return resourceGuid;
	}

	public void setResourceGuid(String resourceGuid) {
		this.resourceGuid = resourceGuid;
	}
}
