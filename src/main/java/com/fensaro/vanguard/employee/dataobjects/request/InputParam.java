package com.fensaro.vanguard.employee.dataobjects.request;

/**
 * Company id and API key read from the bundled company settings by CompanyParser.
 */
public class InputParam {
	private String companyId;
	/**
	 * Both fields stay null until CompanyParser sets them.
	 */
	private String apiKey;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
}
