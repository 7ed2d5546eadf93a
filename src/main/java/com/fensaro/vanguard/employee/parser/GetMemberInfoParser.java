/*
 * Reads a member's status, point-of-sale charge, guest and prospect flags and home site id from
 * XML into one object. The object is created at an Exception or GetMemberInfoResult start tag and
 * returned, or null if neither tag appears. inSideSubmember is raised between the SubMembers or
 * SubProspects start and end tags, so fields inside those sections are skipped. isHomeSite and
 * isLicense record whether HomeSiteInfo or License has been seen. Parse and I/O errors are
 * printed, and the object as far as it was filled is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetMemberInfoParser {

	private GetMemberInfo memberInfo;
	private boolean inSideSubmember;
	/**
	 * isHomeSite and isLicense are set but never cleared here. With HomeSiteInfo then SiteId the
	 * id is stored, but once a License tag has appeared no later SiteId is taken.
	 */
	private boolean isHomeSite;
	private boolean isLicense;

	public GetMemberInfo parse(String xmlData) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlData);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("Exception")) {
						memberInfo = new GetMemberInfo();
					} else if (checkNullObj() && name.equalsIgnoreCase("Message")) {
						memberInfo.setErrorMsg(parser.nextText());
					} else if (name.equalsIgnoreCase("GetMemberInfoResult")) {
						memberInfo = new GetMemberInfo();
					} else if (checkNullObj() && name.equalsIgnoreCase("Status") && !inSideSubmember) {
						memberInfo.setStatus(parser.nextText());
					} else if (checkNullObj() && name.equalsIgnoreCase("PosCharge") && !inSideSubmember) {
						memberInfo.setIsPOSCharge(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("IsGuest") && !inSideSubmember) {
						memberInfo.setIsGuest(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("IsProspect") && !inSideSubmember) {
						memberInfo.setIsProspect(Boolean.parseBoolean(parser.nextText()));
					} else if (name.equalsIgnoreCase("HomeSiteInfo") && !inSideSubmember) {
						isHomeSite = true;
					} else if (name.equalsIgnoreCase("License") && !inSideSubmember) {
						isLicense = true;
					}
					else if (checkNullObj() && name.equalsIgnoreCase("SiteId") && !inSideSubmember && !isLicense && isHomeSite) {
						memberInfo.setMemHomeSiteID(parser.nextText());
					}

					/*
					 * To skip the values under submembers and subprospects
					 */
					else if (name.equalsIgnoreCase("SubMembers") || name.equalsIgnoreCase("SubProspects")) {
						inSideSubmember = true;
					}

					break;
				case XmlPullParser.END_TAG:
					// Closing either section tag clears the flag, so fields that follow are read
					// again.
					if (name.equalsIgnoreCase("SubMembers") || name.equalsIgnoreCase("SubProspects")) {
						inSideSubmember = false;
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
		return memberInfo;
	}

	private boolean checkNullObj() {
		return memberInfo != null;
	}
}
