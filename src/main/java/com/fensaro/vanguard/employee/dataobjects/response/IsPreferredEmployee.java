/*
 * Carries a single boolean answer that reads false until setIsPreferredEmployeeValue stores a
 * value. The class adds no other state.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class IsPreferredEmployee {

	private boolean isPreferredEmployeeValue;

	public boolean isPreferredEmployeeValue() {
		return isPreferredEmployeeValue;
	}

	public void setIsPreferredEmployeeValue(boolean isPreferredEmployeeValue) {
		this.isPreferredEmployeeValue = isPreferredEmployeeValue;
	}
}
