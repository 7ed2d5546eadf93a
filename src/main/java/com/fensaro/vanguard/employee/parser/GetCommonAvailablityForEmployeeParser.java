// Root element: GetCommonAvailiablityForEmployeeResult
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.DayInfoCommonAvailability;
import com.fensaro.vanguard.employee.dataobjects.response.GetCommonAvailabilityForEmployee;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the common availability of an employee: one GetCommonAvailabilityForEmployee per DOWInfo
 * element, holding its Day and one DayInfoCommonAvailability per AvailDayRange (StartMinutes,
 * EndMinutes) found inside it, usually grouped in a DayInfo element. Never returns null; the list is
 * empty when no DOWInfo element is read.
 */
public class GetCommonAvailablityForEmployeeParser {

	private GetCommonAvailabilityForEmployee commonAvailability;
	private ArrayList<DayInfoCommonAvailability> dayInfoList;
	private DayInfoCommonAvailability dayInfo;
	/**
	 * Accumulates across calls on the same instance.
	 */
	private final ArrayList<GetCommonAvailabilityForEmployee> commonAvailabilityList = new ArrayList<GetCommonAvailabilityForEmployee>();

	/**
	 * For example, a DOWInfo holding a Day and two AvailDayRange elements gives one entry with
	 * that day and two ranges. A DOWInfo that never closes is not added.
	 */
	public ArrayList<GetCommonAvailabilityForEmployee> parse(String xmlData) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlData);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Null for events other than tags, but it is only read in the tag cases.
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("DOWInfo")) {
						commonAvailability = new GetCommonAvailabilityForEmployee();
						// Each DOWInfo gets its own list, so ranges never leak into the next day's
						// entry.
						dayInfoList = new ArrayList<DayInfoCommonAvailability>();
					} else if (checkNullObj() && name.equalsIgnoreCase("Day")) {
						commonAvailability.setDay(parser.nextText());
					} else if (checkNullObj() && name.equalsIgnoreCase("AvailDayRange")) {
						dayInfo = new DayInfoCommonAvailability();
					} else if (checkNullDayInfo() && name.equalsIgnoreCase("StartMinutes")) {
						dayInfo.setStartMinutes(parser.nextText());
					} else if (checkNullDayInfo() && name.equalsIgnoreCase("EndMinutes")) {
						dayInfo.setEndMinutes(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// The range's closing tag is handled before the day's, so a range always lands
					// in the list of the DOWInfo that encloses it.
					if (checkNullDayInfo() && name.equalsIgnoreCase("AvailDayRange")) {
						dayInfoList.add(dayInfo);
						// Cleared so that minutes outside a range are not written into the
						// finished one.
						dayInfo = null;
					} else if (checkNullObj() && name.equalsIgnoreCase("DOWInfo")) {
						commonAvailability.setDayInfoCommmonAvailabilities(dayInfoList);
						commonAvailabilityList.add(commonAvailability);
						// Cleared so that Day and AvailDayRange elements outside a DOWInfo are
						// skipped.
						commonAvailability = null;
					}
					break;
				default:
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return commonAvailabilityList;
	}

	private boolean checkNullObj() {
		return commonAvailability != null;
	}

	private boolean checkNullDayInfo() {
		return dayInfo != null;
	}
}
