/*
 * A serializable holder for a duration string, a minutes count kept as a string, and a default
 * flag, with no parsing between them.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

/**
 * Bean class for Facility Management time duration details
 * 
 */
public class GetFacilityMgtTimeDurations implements Serializable {
	private String timeDuration;
	private boolean isDefaultDuration;
	/**
	 * Stored as text, so callers parse it themselves, and nothing keeps it in step with
	 * timeDuration.
	 */
	private String totalMins;

	public String getTotalMins() {
		return totalMins;
	}

	public boolean isDefaultDuration() {
		return isDefaultDuration;
	}

	public String getTimeDuration() {
		return timeDuration;
	}

	public void setTotalMins(String totalMins) {
		this.totalMins = totalMins;
	}

	public void setIsDefaultDuration(boolean isDefaultDuration) {
		this.isDefaultDuration = isDefaultDuration;
	}

	public void setTimeDuration(String timeDuration) {
		this.timeDuration = timeDuration;
	}

}
