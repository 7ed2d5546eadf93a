/*
 * Holds five permission flags, an exception flag, an error message and a site id. The five
 * permission flags and siteId match GetEmployeeSecurityPermissions, and this class adds the
 * exception flag and message. Every flag starts false and both strings start null, so any value
 * not set reads as false or null. Each setter stores its argument unchanged and each getter
 * returns it.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class GetEmployeeOLSUserPermissions {
	private boolean hasSchedulerGraphViewAdd;
	private boolean hasSchedulerGraphViewEdit;
	private boolean hasSchedulerPreferredClientList;
	/**
	 * The accessors repeat this field's spelling, so callers must use the names exactly as
	 * written.
	 */
	private boolean hasSchedulerProviderAvailabiliy;
	private boolean hasAddNewMembers;
	/**
	 * The setter for this flag is setIsException while the getter is isException, so JavaBeans
	 * naming sees them as properties named isException and exception.
	 */
	private boolean isException;
	private String errorMsg;
	private String siteId;
	public boolean isException() {
		return isException;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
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
	public void setIsException(boolean isException) {
		this.isException = isException;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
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
