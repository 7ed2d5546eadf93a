/*
 * Parses an employee authentication response into the single EmployeeInfo created with the parser,
 * filling error message, token, ids, names and a list of OLS setting groups. Flags set at start
 * tags decide which context a shared tag such as Message or Value belongs to. End tags close each
 * OLS group and attach the collected list. Parse errors are printed and the partly filled object
 * is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeInfo;
import com.fensaro.vanguard.employee.dataobjects.response.OLSSettingKeyValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthenticateEmployeeParser {
	private final EmployeeInfo memberInfoObject    = new EmployeeInfo();
	private boolean							insideException;
	private boolean							insideMemberTicket;
	private boolean							olsSettingsPair;
	private OLSSettingKeyValuePair	olsSettingsKeyValue;
	/**
	 * Collects every OLSSettingKeyValuePair group read in one parse; this list is what gets passed
	 * to the EmployeeInfo once KeyValues closes.
	 */
	private final ArrayList<OLSSettingKeyValuePair>	settingsValuePair	= new ArrayList<OLSSettingKeyValuePair>();
	private HashMap<String, Boolean> olsKeyValue = new HashMap<String, Boolean>();
	private String key;
	
	public EmployeeInfo parse(final String xml) {
		try {
			final XmlPullParser xmlPullParser = ParserUtils.newPullParser(xml);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				final String memberInfoTags = xmlPullParser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG:
						// This test sits outside the else-if chain, so an Exception tag only
						// raises the flag. The next Message then lands in the error message and
						// clears it.
						if (memberInfoTags.equalsIgnoreCase("Exception")) {
							insideException = true;
						}
						if (memberInfoTags.equalsIgnoreCase("EmployeeTicket")) {
							insideMemberTicket = true;
						} else if (checkNullObj() && insideException && memberInfoTags.equalsIgnoreCase("Message")) {
							memberInfoObject.setErrorMessage(xmlPullParser.nextText());
							insideException = false;
						} else if (checkNullObj() && insideMemberTicket && memberInfoTags.equalsIgnoreCase("Value")) {
							memberInfoObject.setEmployeeToken(xmlPullParser.nextText());
							insideMemberTicket = false;

						} else if (checkNullObj() && memberInfoTags.equalsIgnoreCase("EmployeeId")) {
							memberInfoObject.setEmployeeId(xmlPullParser.nextText());
						} else if (checkNullObj() && memberInfoTags.equalsIgnoreCase("SiteId")) {
							memberInfoObject.setSiteId(xmlPullParser.nextText());
						} else if (checkNullObj() && memberInfoTags.equalsIgnoreCase("EmployeeName")) {
							memberInfoObject.setEmployeeName(xmlPullParser.nextText());
						} else if (checkNullObj() && memberInfoTags.equalsIgnoreCase("UserName")) {
							memberInfoObject.setUserName(xmlPullParser.nextText());
						} else if (checkNullObj() && memberInfoTags.equalsIgnoreCase("OLSSettingKeyValuePair")) {
							olsSettingsPair = true;
							olsSettingsKeyValue = new OLSSettingKeyValuePair();
							// Each group gets a fresh map, so keys from one group never carry into
							// the next. A Key must come before its Value, because the Value is
							// stored under the last key read: Key A then Value true gives
							// {A=true}.
							olsKeyValue = new HashMap<String, Boolean>();
						} else if (olsSettingsPair && memberInfoTags.equalsIgnoreCase("Key")) {
							key = xmlPullParser.nextText();
						} else if (olsSettingsPair && memberInfoTags.equalsIgnoreCase("Value")) {
							olsKeyValue.put(key, Boolean.parseBoolean(xmlPullParser.nextText()));
						}
						break;
					case XmlPullParser.END_TAG:
						final String mem = xmlPullParser.getName();
						if (mem.equalsIgnoreCase("OLSSettingKeyValuePair")) {
							olsSettingsKeyValue.setOlsKeyValue(olsKeyValue);
							settingsValuePair.add(olsSettingsKeyValue);
							olsSettingsPair = false;
						} else if (mem.equalsIgnoreCase("KeyValues") && !settingsValuePair.isEmpty()) {
							memberInfoObject.setOlSSettingspair(settingsValuePair);
						}
						break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (final XmlPullParserException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return memberInfoObject;
	}
	
	private boolean checkNullObj() {
		return memberInfoObject != null;
	}
}
