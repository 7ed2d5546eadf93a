/*
 * Reads a GetSchedule XML response into one CreatedSchedule together with its member list. The
 * GetScheduleResult start tag creates the schedule, and each schedule-level tag after it is copied
 * as text into the matching setter. ScheduleMemberInfo tags create SchedulerDetailMemberInfo
 * objects that collect member fields and are appended to a list when they close. When
 * ScheduleMembers closes, the schedule is given that list. Two null checks gate the two groups of
 * tags. Each branch ends with break, so only the first matching test handles a tag, and schedule
 * tags are tested before member tags.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;
import com.fensaro.vanguard.employee.dataobjects.response.SchedulerDetailMemberInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetScheduleParser {

	/**
	 * Null until GetScheduleResult is seen; it is also the return value.
	 */
	private CreatedSchedule scheduleDetail;
	/**
	 * The member currently being filled; it stays set after its end tag, so its null check only
	 * guards tags that come before the first member.
	 */
	private SchedulerDetailMemberInfo memberInfo;
	private boolean isException;
	/**
	 * Set by the first Exception tag and never cleared, so every later Message tag is stored as
	 * the schedule's error text.
	 */
	private boolean misParentException;

	/**
	 * Collects finished members across the whole document; the schedule is handed this list when
	 * ScheduleMembers closes.
	 */
	private ArrayList<SchedulerDetailMemberInfo> memberInfoList = new ArrayList<>();

	/**
	 * @param response
	 * @return createdSchedule
	 */
	public CreatedSchedule parse(String response) {

		try {
			XmlPullParser mXmlPullParser = ParserUtils.newPullParser(response);
			for (int eventType = mXmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = mXmlPullParser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String startTag = mXmlPullParser.getName();
					// A second GetScheduleResult would start a fresh schedule and drop the fields
					// read so far.
					if (startTag.equalsIgnoreCase("GetScheduleResult")) {
						scheduleDetail = new CreatedSchedule();
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("Exception")) {
						misParentException = true;
						// Marks the schedule as an error response before its Message is read; a
						// later IsException tag can still overwrite the flag.
						scheduleDetail.setIsException(misParentException);
						break;
					}

					if (checkNullObj() && misParentException
							&& startTag.equalsIgnoreCase("Message")) {
						scheduleDetail.setErrorMsg(mXmlPullParser.nextText());
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("IsException")) {
						isException = true;
						// parseBoolean gives true for "True" or "TRUE"; any other text, such as
						// "yes", gives false.
						scheduleDetail.setIsException(Boolean.parseBoolean(mXmlPullParser.nextText()));
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("SiteId")) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, which the loop's next() then steps past, so field end tags never
						// reach the END_TAG case.
						scheduleDetail.setSiteId(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ModuleFor")) {
						scheduleDetail.setModuleFor(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleId")) {
						scheduleDetail.setScheduleId(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleGuid")) {
						scheduleDetail.setScheduleGuid(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("SiteName")) {
						scheduleDetail.setSiteName(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ResourceName")) {
						scheduleDetail.setResourceName(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ResourceId")) {
						scheduleDetail.setResourceId(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleStatus")) {
						scheduleDetail.setScheduleStatus(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ResourceGuid")) {
						scheduleDetail.setResourceGuid(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ServiceGuid")) {
						scheduleDetail.setServiceGuid(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("Host")) {
						scheduleDetail.setHost(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("SessionGuid")) {
						scheduleDetail.setSessionGuid(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleDateFrom")) {
						scheduleDetail.setScheduleDateFrom(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleDateTo")) {
						scheduleDetail.setScheduleDateTo(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("MinAttendance")) {
						scheduleDetail.setMinAttendance(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("MaxAttendance")) {
						scheduleDetail.setMaxAttendance(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleAttendance")) {
						scheduleDetail.setScheduleAttendance(mXmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ServiceName")) {
						scheduleDetail.setServiceName(mXmlPullParser.nextText());
						break;
					}
					// Not gated on the schedule, so members are built even if GetScheduleResult
					// never appeared, though they can then never be attached.
					if (startTag.equalsIgnoreCase("ScheduleMemberInfo")) {
						memberInfo = new SchedulerDetailMemberInfo();
						break;
					}
					// Member tags are reached only if no schedule test above matched, so a member
					// child that shares a name with a schedule field would be stored on the
					// schedule.
					if (checkNullMemberInfo() && startTag.equalsIgnoreCase("MemNum")) {
						memberInfo.setMemNum(mXmlPullParser.nextText());
						break;
					}
					if (checkNullMemberInfo() && startTag.equalsIgnoreCase("MemberId")) {
						memberInfo.setMemberId(mXmlPullParser.nextText());
						break;
					}
					if (checkNullMemberInfo() && startTag.equalsIgnoreCase("MemberName")) {
						memberInfo.setMemberName(mXmlPullParser.nextText());
						break;
					}
					if (checkNullMemberInfo() && startTag.equalsIgnoreCase("IsHost")) {
						// Same parseBoolean rule as above: only "true" in any letter case gives
						// true.
						memberInfo.setIsHost(Boolean.parseBoolean(mXmlPullParser.nextText()));
						break;
					}
					if (checkNullMemberInfo() && startTag.equalsIgnoreCase("PayStatus")) {
						memberInfo.setPayStatus(mXmlPullParser.nextText());
						break;
					}
					if (checkNullMemberInfo() && startTag.equalsIgnoreCase("TotalCurrentSS")) {
						memberInfo.setTotalCurrentSS(mXmlPullParser.nextText());
						break;
					}
					if (checkNullMemberInfo() && startTag.equalsIgnoreCase("IsCheckin")) {
						memberInfo.setIsCheckin(Boolean.parseBoolean(mXmlPullParser.nextText()));
						break;
					}

					break;
				case XmlPullParser.END_TAG:
					String endTag = mXmlPullParser.getName();
					if (checkNullMemberInfo() && endTag.equalsIgnoreCase("ScheduleMemberInfo")) {
						// Each member is added when its end tag arrives, including members outside
						// a ScheduleMembers block.
						memberInfoList.add(memberInfo);
						break;
					}
					if (checkNullObj() && endTag.equalsIgnoreCase("ScheduleMembers")) {
						// If there is no ScheduleMembers element, the schedule's member list is
						// never set.
						scheduleDetail.setScheduleMembers(memberInfoList);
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
		// Null if no GetScheduleResult arrived; after XML, I/O or other errors, the partly filled
		// schedule is returned.
		return scheduleDetail;
	}

	/**
	 * True once any ScheduleMemberInfo start tag has been seen.
	 */
	private boolean checkNullMemberInfo() {
		if (memberInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True once GetScheduleResult has created the schedule.
	 */
	private boolean checkNullObj() {
		if (scheduleDetail != null) {
			return true;
		} else {
			return false;
		}
	}

}
