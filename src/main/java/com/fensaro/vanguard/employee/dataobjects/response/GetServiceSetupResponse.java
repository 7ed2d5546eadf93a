/*
 * Pairs one GetServiceSetup with an error message string. Both start null and either can be set
 * independently, so a reader should check each one.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class GetServiceSetupResponse {

	private String errorMsgServiceSetup;
	private GetServiceSetup getServiceSetup;
	
	public String getErrorMsgServiceSetup() {
		return errorMsgServiceSetup;
	}
	public void setErrorMsgServiceSetup(String errorMsgServiceSetup) {
		this.errorMsgServiceSetup = errorMsgServiceSetup;
	}
	public GetServiceSetup getGetServiceSetup() {
		return getServiceSetup;
	}
	public void setGetServiceSetup(GetServiceSetup getServiceSetup) {
		this.getServiceSetup = getServiceSetup;
	}
}
