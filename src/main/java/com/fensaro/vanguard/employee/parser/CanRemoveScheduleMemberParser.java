/*
 * Builds one CanRemoveScheduleMember from either a can-remove or a remove result. The object is
 * created when either result tag starts, and Success, Message, MessageType and HasPaidBySeriesSale
 * are then copied into it. An Exception tag switches later Message tags to the error message, and
 * the method returns null when no result tag was seen.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.CanRemoveScheduleMember;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CanRemoveScheduleMemberParser {
	private CanRemoveScheduleMember	canRemoveScheduleMember;
	private final String	type;
	private boolean					isParentException;
	
	public CanRemoveScheduleMemberParser(final String type) {
		this.type = type;
	}
	
	/*
	 * This method is used to parse the CanRemoveScheduleMember response and store data in same response dataobject.
	 */
	public CanRemoveScheduleMember parse(final String xml) {
		try {
			final XmlPullParser xmlPullParser = ParserUtils.newPullParser(xml);
			int eventType = xmlPullParser.getEventType();
			String canRemoveScheduleKey = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						// Removing schedule parse.
						canRemoveScheduleKey = xmlPullParser.getName();
						if (type.equals("CanRemoveScheduleMember")) {
							
						}
						// Both result tags replace the object, so if a response carried both, only
						// fields after the later one survive.
						if (canRemoveScheduleKey.equalsIgnoreCase("Employee_CanRemoveScheduleMemberResult")) {
							canRemoveScheduleMember = new CanRemoveScheduleMember();
						} else if (canRemoveScheduleKey.equalsIgnoreCase("Employee_RemoveScheduleMemberResult")) {
							canRemoveScheduleMember = new CanRemoveScheduleMember();
						} else if (canRemoveScheduleKey.equalsIgnoreCase("Exception")) {
							isParentException = true;
						} else if (checkNullObj() && isParentException && canRemoveScheduleKey.equalsIgnoreCase("Message")) {
							canRemoveScheduleMember.setErrorMsg(xmlPullParser.nextText());
						} else if (checkNullObj() && canRemoveScheduleKey.equalsIgnoreCase("Success")) {
							// Boolean.parseBoolean gives true only for text equal to true,
							// ignoring case; anything else, including empty text, gives false.
							canRemoveScheduleMember.setiSSuccess(Boolean.parseBoolean(xmlPullParser.nextText()));
						} else if (checkNullObj() && canRemoveScheduleKey.equalsIgnoreCase("Message")) {
							canRemoveScheduleMember.setMessage(xmlPullParser.nextText());
						} else if (checkNullObj() && canRemoveScheduleKey.equalsIgnoreCase("MessageType")) {
							canRemoveScheduleMember.setMessageType(xmlPullParser.nextText());
						} else if (checkNullObj() && canRemoveScheduleKey.equalsIgnoreCase("HasPaidBySeriesSale")) {
							canRemoveScheduleMember.setHasPaidBySeriesSale(Boolean.parseBoolean(xmlPullParser.nextText()));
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
		// Null when no result tag appeared or the parser failed before reaching one.
		return canRemoveScheduleMember;
	}
	
	/*
	 * This helper method will not allow parser if Null object situation occurs.
	 */
	private boolean checkNullObj() {
		return canRemoveScheduleMember != null;
	}
}
