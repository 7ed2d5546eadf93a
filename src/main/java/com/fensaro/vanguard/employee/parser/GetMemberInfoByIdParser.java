/*
 * Reads one member record from XML, with its e-mail addresses and its own phone numbers, into a
 * single object that parse returns. The result is null if neither an Exception nor a
 * Member_GetMemberInfoByIdResult tag appears. Two flags track whether the pass is inside
 * EmergencyPhoneInfo or inside SubMembers or SubProspects. While either flag is set, EmailAddress,
 * MemberPhoneInfo, Number and PhoneType tags are ignored, so nested contacts do not overwrite the
 * member's own. Each MemberPhoneInfo element builds a phone entry that its end tag appends to a
 * list, and the result's end tag attaches that list.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberInfoById;
import com.fensaro.vanguard.employee.dataobjects.response.MemberPhoneInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetMemberInfoByIdParser {

	/**
	 * Replaced by a new object at an Exception tag and again at the result tag, so a later one
	 * drops values set on an earlier one.
	 */
	private GetMemberInfoById getMemberInfoById;
	/**
	 * Collects phone entries over the whole pass; it is handed to the result only when
	 * Member_GetMemberInfoByIdResult closes.
	 */
	private ArrayList<MemberPhoneInfo> memberPhoneInfoList = new ArrayList<MemberPhoneInfo>();
	private MemberPhoneInfo memberPhoneInfo;
	private boolean inSideSubmember;
	private boolean inSideEmg;
	public GetMemberInfoById parse(String xmlData) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlData);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("Exception")) {
						getMemberInfoById = new GetMemberInfoById();
					} else if (checkNullObj() && name.equalsIgnoreCase("Message")) {
						getMemberInfoById.setErrorMsg(parser.nextText());
					}
					 else if (name.equalsIgnoreCase("Member_GetMemberInfoByIdResult")) {
						getMemberInfoById = new GetMemberInfoById();
					} else if (checkNullObj() && !inSideEmg && !inSideSubmember && name.equalsIgnoreCase("EmailAddress")) {
						getMemberInfoById.setEmailAddress(parser.nextText());
					} else if (checkNullObj() && !inSideEmg && !inSideSubmember && name.equalsIgnoreCase("EmailAddress2")) {
						getMemberInfoById.setEmailAddress2(parser.nextText());
					} else if (checkNullObj() && !inSideEmg && !inSideSubmember && name.equalsIgnoreCase("EmailAddress3")) {
						getMemberInfoById.setEmailAddress3(parser.nextText());
					} else if (name.equalsIgnoreCase("EmergencyPhoneInfo")) {
						// inSideEmg is cleared again when the EmergencyPhoneInfo tag closes.
						inSideEmg = true;
					}else if (name.equalsIgnoreCase("SubProspects") || name.equalsIgnoreCase("SubMembers")) 
					{
						// Set by either tag name and cleared by either closing name, so the two
						// sections are treated alike.
						inSideSubmember = true;
					} else if (!inSideEmg && !inSideSubmember && name.equalsIgnoreCase("MemberPhoneInfo")) {
						// A phone entry starts only at top level. A MemberPhoneInfo inside a
						// flagged section creates nothing, and its Number and PhoneType are
						// skipped.
						memberPhoneInfo = new MemberPhoneInfo();
					} else if (checkNullPhoneInfo() && !inSideEmg && !inSideSubmember && name.equalsIgnoreCase("Number")) {
						memberPhoneInfo.setNumber(parser.nextText());
					} else if (checkNullPhoneInfo() && !inSideEmg && !inSideSubmember && name.equalsIgnoreCase("PhoneType")) {
						memberPhoneInfo.setPhoneType(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (checkNullPhoneInfo() && name.equalsIgnoreCase("MemberPhoneInfo")) {
						memberPhoneInfoList.add(memberPhoneInfo);
						// Reset so that Number or PhoneType tags after this entry cannot write
						// into the entry already stored.
						memberPhoneInfo = null;
					} else if (checkNullObj() && name.equalsIgnoreCase("Member_GetMemberInfoByIdResult")) {
						getMemberInfoById.setMemberPhoneInfo(memberPhoneInfoList);
					} else if (name.equalsIgnoreCase("EmergencyPhoneInfo")) {
						inSideEmg = false;
					}else if (name.equalsIgnoreCase("SubProspects") || name.equalsIgnoreCase("SubMembers")) 
					{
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
		return getMemberInfoById;
	}

	private boolean checkNullObj() {
		return getMemberInfoById != null;
	}

	private boolean checkNullPhoneInfo() {
		return memberPhoneInfo != null;
	}
}
