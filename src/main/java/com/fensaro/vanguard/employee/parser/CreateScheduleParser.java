/*
 * Parses a CreateSchedule or ChangeHost response into a CreatedSchedule holding schedule, site,
 * resource, service, date and attendance fields plus a list of schedule members. A result start
 * tag creates the schedule object, and the remaining start tags fill it. A ScheduleMemberInfo
 * start tag opens a new member, which later tags fill until its end tag appends it to the member
 * list; when ScheduleMembers closes, that list is set on the schedule. Schedule tags are tested
 * before member tags, so a tag name shared by both goes to the schedule.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;
import com.fensaro.vanguard.employee.dataobjects.response.SchedulerDetailMemberInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreateScheduleParser {
	private CreatedSchedule						scheduleDetail;
	private SchedulerDetailMemberInfo		memberInfo;
	/**
	 * Created by the constructor and not cleared by parse, so calling parse twice on one instance
	 * carries members from the first call into the second.
	 */
	private ArrayList<SchedulerDetailMemberInfo>	memberInfoList;
	private boolean						isParentException;
	private boolean						isException;

	public CreateScheduleParser() {
		memberInfoList = new ArrayList<SchedulerDetailMemberInfo>();
	}
	
	/*
	 * This method is used to parse the CreateSchedule and ChangeHost response and store data in CreatedSchedule dataobject.
	 */
	public CreatedSchedule parse(final String xml) {
		try {
			final XmlPullParser xmlPullParser = ParserUtils.newPullParser(xml);
			int eventType = xmlPullParser.getEventType();
			String getKey = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						getKey = xmlPullParser.getName();
						if (getKey.equalsIgnoreCase("CreateScheduleResult")) {
							scheduleDetail = new CreatedSchedule();
						} else if (getKey.equalsIgnoreCase("Employee_ChangeHostResult")) {
							scheduleDetail = new CreatedSchedule();
						} else if (checkNullObj() && getKey.equalsIgnoreCase("Exception")) {
							isParentException = true;
							scheduleDetail.setIsException(isParentException);
						} else if (checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")) {
							scheduleDetail.setErrorMsg(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("IsException")) {
							isException = true;
							scheduleDetail.setIsException(Boolean.parseBoolean(xmlPullParser.nextText()));
						} else if (checkNullObj() && getKey.equalsIgnoreCase("SiteId")) {
							scheduleDetail.setSiteId(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ModuleFor")) {
							scheduleDetail.setModuleFor(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ScheduleId")) {
							scheduleDetail.setScheduleId(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ScheduleGuid")) {
							scheduleDetail.setScheduleGuid(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("SiteName")) {
							scheduleDetail.setSiteName(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ResourceName")) {
							scheduleDetail.setResourceName(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ResourceId")) {
							scheduleDetail.setResourceId(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ResourceGuid")) {
							scheduleDetail.setResourceGuid(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ServiceGuid")) {
							scheduleDetail.setServiceGuid(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("Host")) {
							scheduleDetail.setHost(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("SessionGuid")) {
							scheduleDetail.setSessionGuid(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ScheduleDateFrom")) {
							scheduleDetail.setScheduleDateFrom(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ScheduleDateTo")) {
							scheduleDetail.setScheduleDateTo(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ScheduleStatus")) {
							scheduleDetail.setScheduleStatus(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ServiceName")) {
							scheduleDetail.setServiceName(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("MinAttendance")) {
							scheduleDetail.setMinAttendance(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("MaxAttendance")) {
							scheduleDetail.setMaxAttendance(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("ScheduleAttendance")) {
							scheduleDetail.setScheduleAttendance(xmlPullParser.nextText());
						} 
						else if (checkNullObj() && getKey.equalsIgnoreCase("ScheduleMemberInfo")) {
							memberInfo = new SchedulerDetailMemberInfo();
						} else if (checkNullMemb() && getKey.equalsIgnoreCase("MemNum")) {
							memberInfo.setMemNum(xmlPullParser.nextText());
						} else if (checkNullMemb() && getKey.equalsIgnoreCase("MemberId")) {
							memberInfo.setMemberId(xmlPullParser.nextText());
						} else if (checkNullMemb() && getKey.equalsIgnoreCase("MemberName")) {
							memberInfo.setMemberName(xmlPullParser.nextText());
						} else if (checkNullMemb() && getKey.equalsIgnoreCase("IsHost")) {
							memberInfo.setIsHost(Boolean.parseBoolean(xmlPullParser.nextText()));
						} else if (checkNullMemb() && getKey.equalsIgnoreCase("PayStatus")) {
							memberInfo.setPayStatus(xmlPullParser.nextText());
						} else if (checkNullMemb() && getKey.equalsIgnoreCase("TotalCurrentSS")) {
							memberInfo.setTotalCurrentSS(xmlPullParser.nextText());
						} else if (checkNullMemb() && getKey.equalsIgnoreCase("IsCheckin")) {
							memberInfo.setIsCheckin(Boolean.parseBoolean(xmlPullParser.nextText()));
						}
						break;
					case XmlPullParser.END_TAG:
						final String getTag = xmlPullParser.getName();
						// Appends the same object the member branches filled; a member whose end
						// tag never arrives is not added.
						if (checkNullMemb() && getTag.equalsIgnoreCase("ScheduleMemberInfo")) {
							memberInfoList.add(memberInfo);
						}
						// If ScheduleMembers never closes, the collected list is not attached and
						// the schedule keeps whatever members value it already had.
						if (checkNullObj() && getTag.equalsIgnoreCase("ScheduleMembers")) {
							scheduleDetail.setScheduleMembers(memberInfoList);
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
		// Any exception, not only parse and I/O errors, is printed and the partly filled schedule
		// returned, or null if no result tag came before the failure.
		return scheduleDetail;
	}

	/*
	 * This helper method will not allow parser if Null object situation occurs of CreatedSchedule class.
	 */
	private boolean checkNullObj() {
		return scheduleDetail != null;
	}
	
	/*
	 * This helper method will not allow parser if Null object situation occurs of SchedulerDetailMemberInfo class.
	 */
	private boolean checkNullMemb() {
		return memberInfo != null;
	}
}
