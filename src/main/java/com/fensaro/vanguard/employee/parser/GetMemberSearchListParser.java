/*
 * Builds a list of member search hits from XML, one object per MemberInfo element. A MemberInfo
 * start tag creates a fresh object in a field. Each known child tag copies its text into that
 * object, or a parsed boolean for CanRedeemForService and InPreferredClientList. The MemberInfo
 * end tag appends the object to the list that parse returns. Child tags are written without a null
 * test, so they are expected only inside a MemberInfo element. Every exception is printed, and the
 * list collected so far is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetMemberSearchListParser {

	private GetMemberSearchList members;
	/**
	 * Final and never cleared, so a second parse on the same instance appends to the first call's
	 * results.
	 */
	private final ArrayList<GetMemberSearchList> memberSearchList = new ArrayList<GetMemberSearchList>();

	public ArrayList<GetMemberSearchList> parse(String xmlData) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlData);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("MemberInfo")) {
						members = new GetMemberSearchList();
					} else if (name.equalsIgnoreCase("m_JoiningDate")) {
						members.setmJoiningDate(parser.nextText());
					} else if (name.equalsIgnoreCase("MemId")) {
						members.setMemId(parser.nextText());
					} else if (name.equalsIgnoreCase("MemberId")) {
						members.setMemberId(parser.nextText());
					} else if (name.equalsIgnoreCase("ScanCode")) {
						members.setScanCode(parser.nextText());
					} else if (name.equalsIgnoreCase("MemberFirstName")) {
						members.setMemberFirstName(parser.nextText());
					} else if (name.equalsIgnoreCase("MemberLastName")) {
						members.setMemberLastName(parser.nextText());
					} else if (name.equalsIgnoreCase("Name")) {
						members.setName(parser.nextText());
					} else if (name.equalsIgnoreCase("Relationship")) {
						members.setRelationship(parser.nextText());
					} else if (name.equalsIgnoreCase("Email")) {
						members.setEmail(parser.nextText());
					} else if (name.equalsIgnoreCase("Phone")) {
						members.setPhone(parser.nextText());
					} else if (name.equalsIgnoreCase("CanRedeemForService")) {
						// With Boolean.parseBoolean, "True" or "TRUE" give true, and anything
						// else, including an empty element, gives false.
						members.setCanRedeemForService(Boolean.parseBoolean(parser.nextText()));
					} else if (name.equalsIgnoreCase("ServiceGuid")) {
						members.setServiceGuid(parser.nextText());
					} else if (name.equalsIgnoreCase("InPreferredClientList")) {
						members.setInPreferredClientList(Boolean.parseBoolean(parser.nextText()));
					} else if (name.equalsIgnoreCase("UserName")) {
						members.setUserName(parser.nextText());
					} else if (name.equalsIgnoreCase("Pin")) {
						members.setPin(parser.nextText());
					}  else if (name.equalsIgnoreCase("JoiningDate")) {
						members.setJoiningDate(parser.nextText());
					}  else if (name.equalsIgnoreCase("MembershipType")) {
						members.setMembershipType(parser.nextText());
					} else if (name.equalsIgnoreCase("Status")) {
						members.setStatus(parser.nextText());
					} else if (name.equalsIgnoreCase("SiteID")) {
						// equalsIgnoreCase lets SiteID, ZipID and MTypeID match in any letter
						// case, for example "siteid".
						members.setSiteId(parser.nextText());
					} else if (name.equalsIgnoreCase("ZipID")) {
						members.setZipId(parser.nextText());
					} else if (name.equalsIgnoreCase("ResposibleId")) {
						members.setResposibleId(parser.nextText());
					} else if (name.equalsIgnoreCase("MTypeID")) {
						members.setmTypeId(parser.nextText());
					} else if (name.equalsIgnoreCase("JoiningDate")) {
						members.setMembershipType(parser.nextText());
					} else if (name.equalsIgnoreCase("MemNum")) {
						members.setMemNum(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// The next MemberInfo start tag replaces the field with a new object, so each
					// list element is a distinct object.
					if (name.equalsIgnoreCase("MemberInfo") && members != null) {
						memberSearchList.add(members);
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
			// This broader catch also takes runtime exceptions raised while an object is being
			// filled, so the hits appended before the failure are still returned.
			e.printStackTrace();
		}
		return memberSearchList;
	}

}
