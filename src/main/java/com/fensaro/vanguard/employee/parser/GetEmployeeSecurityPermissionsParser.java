/*
 * Turns an XML permissions response into a list of permission records in one pass over pull-parser
 * events. Each EmployeeOLSUserPermissions start tag opens a fresh record in a field, and the
 * recognised child tags fill it. The matching end tag appends the record to the list that parse
 * returns. Tag names are matched ignoring case. Any exception is printed, and whatever was
 * collected up to that point is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetEmployeeSecurityPermissions;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetEmployeeSecurityPermissionsParser {

	/**
	 * Record being filled. It is null until the first EmployeeOLSUserPermissions tag, so
	 * checkNullObj makes child tags that come before it be ignored.
	 */
	private GetEmployeeSecurityPermissions securityPermission;
	/**
	 * Created once per instance and never cleared, so a second parse on the same parser appends to
	 * the first call's records.
	 */
	private final ArrayList<GetEmployeeSecurityPermissions> empSecurityPermission = new ArrayList<GetEmployeeSecurityPermissions>();

	public ArrayList<GetEmployeeSecurityPermissions> parse(String xmlData) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlData);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("EmployeeOLSUserPermissions")) {
						securityPermission = new GetEmployeeSecurityPermissions();
					} else if (checkNullObj() && name.equalsIgnoreCase("HasSchedulerGraphViewAdd")) {
						// Boolean.parseBoolean yields true only for the text "true" in any letter
						// case; an empty element or any other text gives false.
						securityPermission.setHasSchedulerGraphViewAdd(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("HasSchedulerGraphViewEdit")) {
						securityPermission.setHasSchedulerGraphViewEdit(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("HasSchedulerPreferredClientList")) {
						securityPermission.setHasSchedulerPreferredClientList(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("HasSchedulerProviderAvailabiliy")) {
						securityPermission.setHasSchedulerProviderAvailabiliy(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("HasAddNewMembers")) {
						securityPermission.setHasAddNewMembers(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("SiteId")) {
						securityPermission.setSiteId(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (name.equalsIgnoreCase("EmployeeOLSUserPermissions") && securityPermission != null) {
						empSecurityPermission.add(securityPermission);
					}
					break;
				default:
					break;
				}
				// nextText leaves the parser on the leaf's end tag, so this next() moves beyond it
				// and each leaf is handled once.
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return empSecurityPermission;
	}

	private boolean checkNullObj() {
		return securityPermission != null;
	}

}
