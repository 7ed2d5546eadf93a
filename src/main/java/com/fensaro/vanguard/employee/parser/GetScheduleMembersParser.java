/*
 * Turns an XML members response into a list of SchedulerDetailMemberInfo, one per
 * ScheduleMemberInfo element, in document order. Each ScheduleMemberInfo start tag creates the
 * current member, held in a field. Its child tags fill it through nextText, and the matching end
 * tag appends it to the list. Every child branch first calls checkNullObj, so tags before the
 * first member are ignored. The current member is not reset after it is added, so stray tags
 * between members still land on the last one.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.SchedulerDetailMemberInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetScheduleMembersParser {

	private SchedulerDetailMemberInfo schedulerDetailMemberInfo;
	private boolean isException;
	/**
	 * Turned on by an Exception tag inside a member and never reset, so a Message tag in that
	 * member or any later one becomes its error text.
	 */
	private boolean misParentException;
	private ArrayList<SchedulerDetailMemberInfo> schedulerDetailMemberInfolist = new ArrayList<>();

	/**
	 * @param response
	 * @return ArrayList<SchedulerDetailMemberInfo>
	 */
	public ArrayList<SchedulerDetailMemberInfo> parse(String response) {
		String endTag;
		String startTag;
		try {
			XmlPullParser mXmlPullParser = ParserUtils.newPullParser(response);
			for (int eventType = mXmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = mXmlPullParser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					startTag = mXmlPullParser.getName();
					if (startTag.equalsIgnoreCase("ScheduleMemberInfo")) {
						schedulerDetailMemberInfo = new SchedulerDetailMemberInfo();
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("Exception")) {
						misParentException = true;
						// Marks the member as an error entry; a later IsException tag can
						// overwrite this with its own parsed value.
						schedulerDetailMemberInfo.setIsException(misParentException);
						break;
					}

					if (checkNullObj() && misParentException
							&& startTag.equalsIgnoreCase("Message")) {
						schedulerDetailMemberInfo.setErrorMsg(mXmlPullParser.nextText());
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("IsException")) {
						isException = true;
						// Boolean.parseBoolean gives true only for "true" in any letter case; "1"
						// or empty text gives false.
						schedulerDetailMemberInfo.setIsException(Boolean.parseBoolean(mXmlPullParser.nextText()));
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("MemNum")) {
						schedulerDetailMemberInfo.setMemNum(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("MemberName")) {
						schedulerDetailMemberInfo.setMemberName(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("IsHost")) {
						schedulerDetailMemberInfo.setIsHost(Boolean.parseBoolean(mXmlPullParser.nextText()));
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("PayStatus")) {
						schedulerDetailMemberInfo.setPayStatus(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("IsCheckin")) {
						schedulerDetailMemberInfo.setIsCheckin(Boolean.parseBoolean(mXmlPullParser.nextText()));
						break;
					}
					break;
				case XmlPullParser.END_TAG:
					endTag = mXmlPullParser.getName();
					if (checkNullObj() && endTag.equalsIgnoreCase("ScheduleMemberInfo")) {
						// A member is added when its end tag is seen; only a new start tag creates
						// a fresh member.
						schedulerDetailMemberInfolist.add(schedulerDetailMemberInfo);
						break;
					}

					break;
				default:
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException io) {
			io.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty if no member closed; after a parse error, it holds the members finished before the
		// failure.
		return schedulerDetailMemberInfolist;
	}

	/**
	 * True once a ScheduleMemberInfo start tag has created the current member.
	 */
	private boolean checkNullObj() {
		if (schedulerDetailMemberInfo != null) {
			return true;
		} else {
			return false;
		}
	}

}
