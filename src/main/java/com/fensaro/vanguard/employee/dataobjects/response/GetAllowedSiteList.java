/*
 * One site entry with an id, a name, coordinates and a relative distance, all held as text.
 * latitude, longitude and relativeDistance must be parsed to numbers before any distance maths or
 * sorting, because as strings "10.5" orders before "9.2".
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

/**
 * A site the employee may work at. Serializable because lists of it travel in Intent extras.
 */
public class GetAllowedSiteList implements Serializable {
	private String siteId;
	private String siteName;
	private String latitude;
	private String longitude;
	/**
	 * Holds only the value it was given; nothing here computes it from the coordinates.
	 */
	private String relativeDistance;

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getRelativeDistance() {
		return relativeDistance;
	}

	public void setRelativeDistance(String relativeDistance) {
		this.relativeDistance = relativeDistance;
	}
}
