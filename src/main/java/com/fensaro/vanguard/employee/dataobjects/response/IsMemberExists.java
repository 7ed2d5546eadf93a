/*
 * Carries a single boolean answer, false until setIsMemberExistsValue stores a value, and read
 * back through isMemberExistsValue.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class IsMemberExists {
	
	private boolean isMemberExistsValue;

	public boolean isMemberExistsValue() {
		return isMemberExistsValue;
	}

	public void setIsMemberExistsValue(boolean isMemberExistsValue) {
		this.isMemberExistsValue = isMemberExistsValue;
	}

}
