/*
 * Holds a home site id, a status string, three flags and an error message. Flags start false and
 * strings start null, and no accessor validates or converts.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class GetMemberInfo {
	private String memHomeSiteID;
	/**
	 * isProspect, isGuest and isPOSCharge are set separately, and nothing here stops more than one
	 * of them from being true.
	 */
	private boolean isProspect;
	private boolean isGuest;
	private String status;
	private boolean isPOSCharge;
	
	
	public boolean isPOSCharge() {
		return isPOSCharge;
	}
	public void setIsPOSCharge(boolean isPOSCharge) {
		this.isPOSCharge = isPOSCharge;
	}
	public boolean isGuest() {
		return isGuest;
	}
	public void setIsGuest(boolean isGuest) {
		this.isGuest = isGuest;
	}
	public boolean isProspect() {
		return isProspect;
	}
	public void setIsProspect(boolean isProspect) {
		this.isProspect = isProspect;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMemHomeSiteID() {
		return memHomeSiteID;
	}
	public void setMemHomeSiteID(String homeSiteID) {
		this.memHomeSiteID = homeSiteID;
	}
	private String errorMsg;
	
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMSG) {
		this.errorMsg = errorMSG;
	}
	
}
