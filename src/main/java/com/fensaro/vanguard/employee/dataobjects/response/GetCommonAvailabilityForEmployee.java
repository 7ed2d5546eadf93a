/*
 * Pairs a day string with a list of DayInfoCommonAvailability entries, both stored and returned as
 * given.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.util.ArrayList;

public class GetCommonAvailabilityForEmployee
{
	private String day;

	/**
	 * Has no initial value, so the getter returns null until the setter is called.
	 */
	private ArrayList<DayInfoCommonAvailability>dayInfoCommmonAvailabilities;

	public String getDay()
	{
		return day;
	}

	public void setDay(String day)
	{
		this.day = day;
	}

	public ArrayList<DayInfoCommonAvailability> getDayInfoCommmonAvailabilities()
	{
		return dayInfoCommmonAvailabilities;
	}

	public void setDayInfoCommmonAvailabilities(
			ArrayList<DayInfoCommonAvailability> dayInfoCommmonAvailabilities)
	{
		this.dayInfoCommmonAvailabilities = dayInfoCommmonAvailabilities;
	}


}
