/*
 * Holds the same five permission flags and site id as GetEmployeeOLSUserPermissions, without the
 * exception flag or error message, so it has no field of its own for reporting a failure. Flags
 * start false and siteId starts null. Each setter stores its argument unchanged and each getter
 * returns it.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class GetEmployeeSecurityPermissions {
	/**
	 * Getters use the isHas prefix and setters use setHas, so both map to the same property name,
	 * such as hasSchedulerGraphViewAdd, under JavaBeans naming.
	 */
	private boolean hasSchedulerGraphViewAdd;
	private boolean hasSchedulerGraphViewEdit;
	private boolean hasSchedulerPreferredClientList;
	private boolean hasSchedulerProviderAvailabiliy;
	private boolean hasAddNewMembers;
	/**
	 * Null until setSiteId is called, and no format is checked.
	 */
	private String siteId;

	public boolean isHasSchedulerGraphViewAdd() {
		return hasSchedulerGraphViewAdd;
	}

	public boolean isHasSchedulerGraphViewEdit() {
		return hasSchedulerGraphViewEdit;
	}

	public boolean isHasSchedulerPreferredClientList() {
		return hasSchedulerPreferredClientList;
	}

	public boolean isHasSchedulerProviderAvailabiliy() {
		return hasSchedulerProviderAvailabiliy;
	}

	public boolean isHasAddNewMembers() {
		return hasAddNewMembers;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setHasSchedulerGraphViewAdd(boolean hasSchedulerGraphViewAdd) {
		this.hasSchedulerGraphViewAdd = hasSchedulerGraphViewAdd;
	}

	public void setHasSchedulerGraphViewEdit(boolean hasSchedulerGraphViewEdit) {
		this.hasSchedulerGraphViewEdit = hasSchedulerGraphViewEdit;
	}

	public void setHasSchedulerPreferredClientList(
			boolean hasSchedulerPreferredClientList) {
		this.hasSchedulerPreferredClientList = hasSchedulerPreferredClientList;
	}

	public void setHasSchedulerProviderAvailabiliy(
			boolean hasSchedulerProviderAvailabiliy) {
		this.hasSchedulerProviderAvailabiliy = hasSchedulerProviderAvailabiliy;
	}

	public void setHasAddNewMembers(boolean hasAddNewMembers) {
		this.hasAddNewMembers = hasAddNewMembers;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

}
