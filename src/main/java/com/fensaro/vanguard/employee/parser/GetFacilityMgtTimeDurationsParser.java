/*
 * Builds a list of duration entries from an XML response, one per DurationInfo element, in a
 * single pass over pull-parser events. A DurationInfo start tag creates a new entry. TotalMins and
 * TimeDuration are stored as raw text, and IsDefaultDuration is parsed as a boolean. The closing
 * DurationInfo tag appends the entry. Errors are printed, and the list built so far is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetFacilityMgtTimeDurations;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetFacilityMgtTimeDurationsParser {

	private GetFacilityMgtTimeDurations mgtTimeDurations;
	/**
	 * Final and set at construction, so entries accumulate across calls on the same instance.
	 */
	private final ArrayList<GetFacilityMgtTimeDurations> facilityMgtTimeDurationses = new ArrayList<GetFacilityMgtTimeDurations>();

	public ArrayList<GetFacilityMgtTimeDurations> parse(String xmlData) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlData);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("DurationInfo")) {
						mgtTimeDurations = new GetFacilityMgtTimeDurations();
					} else if (checkNullObj() && name.equalsIgnoreCase("TotalMins")) {
						mgtTimeDurations.setTotalMins(parser.nextText());
					} else if (checkNullObj() && name.equalsIgnoreCase("TimeDuration")) {
						mgtTimeDurations.setTimeDuration(parser.nextText());
					} else if (checkNullObj() && name.equalsIgnoreCase("IsDefaultDuration")) {
						mgtTimeDurations.setIsDefaultDuration(Boolean.parseBoolean(parser.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					// The trailing null test on mgtTimeDurations keeps a closing DurationInfo that
					// had no opening one from adding null to the list.
					if (checkNullObj() && name.equalsIgnoreCase("DurationInfo") && mgtTimeDurations != null) {
						facilityMgtTimeDurationses.add(mgtTimeDurations);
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		return facilityMgtTimeDurationses;
	}

	private boolean checkNullObj() {
		return facilityMgtTimeDurationses != null;
	}

}
