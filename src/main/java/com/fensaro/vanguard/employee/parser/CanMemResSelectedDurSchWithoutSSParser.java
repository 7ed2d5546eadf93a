/*
 * Collects one result object per Value element in the response. A Value start tag creates a fresh
 * object, the tags inside it set Success, MessageType, Message and HasPaidBySeriesSale, and the
 * Value end tag appends it to the list. The list is created by the constructor and lives on the
 * instance, so a second parse call appends to the entries of the first.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.CanMbrReserSelectedDurSchWithoutSS;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CanMemResSelectedDurSchWithoutSSParser {
	private final ArrayList<CanMbrReserSelectedDurSchWithoutSS>	canMemResSelDurSchWithoutSSList;
	private CanMbrReserSelectedDurSchWithoutSS	canMemResSelDurSchWithoutSS;
	
	public CanMemResSelectedDurSchWithoutSSParser() {
		canMemResSelDurSchWithoutSSList = new ArrayList<CanMbrReserSelectedDurSchWithoutSS>();
	}
	
	public ArrayList<CanMbrReserSelectedDurSchWithoutSS> parse(final String xml) {
		try {
			final XmlPullParser xmlPullParser = ParserUtils.newPullParser(xml);
			int eventType = xmlPullParser.getEventType();
			String getKey = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						getKey = xmlPullParser.getName();
						// Any Value start tag, at any depth, replaces the current object; tags
						// seen before the first Value are skipped by the null checks.
						if (getKey.equalsIgnoreCase("Value")) {
							canMemResSelDurSchWithoutSS = new CanMbrReserSelectedDurSchWithoutSS();
						} else if (checkNullObj() && getKey.equalsIgnoreCase("Success")) {
							canMemResSelDurSchWithoutSS.setIsSuccess(Boolean.parseBoolean(xmlPullParser.nextText()));
						} else if (checkNullObj() && getKey.equalsIgnoreCase("MessageType")) {
							canMemResSelDurSchWithoutSS.setMessageType(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("Message")) {
							canMemResSelDurSchWithoutSS.setMessage(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("HasPaidBySeriesSale")) {
							canMemResSelDurSchWithoutSS.setIsHasPaidBySeriesSale(Boolean.parseBoolean(xmlPullParser.nextText()));
						}
						break;
					case XmlPullParser.END_TAG:
						final String tag = xmlPullParser.getName();
						// The appended object stays current after this end tag, so fields
						// appearing after it but before the next Value still change the entry
						// already in the list.
						if (tag.equalsIgnoreCase("Value") && canMemResSelDurSchWithoutSS != null) {
							canMemResSelDurSchWithoutSSList.add(canMemResSelDurSchWithoutSS);
						}
						break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (final XmlPullParserException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// Any failure is printed, and the list gathered up to that point is returned; it is never
		// null, since the constructor creates it.
		return canMemResSelDurSchWithoutSSList;
	}
	
	/*
	 * This helper method will not allow parser if Null object situation occurs.
	 */
	private boolean checkNullObj() {
		return canMemResSelDurSchWithoutSS != null;
	}
}
