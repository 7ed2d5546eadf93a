/*
 * Wraps a HashMap of setting keys to Boolean values. The map is null until set and is shared by
 * reference, not copied.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.util.HashMap;

public class OLSSettingKeyValuePair {
	
	private HashMap<String, Boolean> olsKeyValue;

	public HashMap<String, Boolean> getOlsKeyValue() {
		return olsKeyValue;
	}

	public void setOlsKeyValue(HashMap<String, Boolean> olsKeyValue) {
		this.olsKeyValue = olsKeyValue;
	}

}
