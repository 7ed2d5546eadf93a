/*
 * Collects the sites in an XML site-list response, one entry per EmployeeSiteInfo element holding
 * its SiteId and SiteName text. The current entry lives in a field, and the closing
 * EmployeeSiteInfo tag appends it to the returned list. Exceptions are printed, and the list built
 * so far is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetInstructorSiteListParser {

	/**
	 * Null until the first EmployeeSiteInfo start tag; checkNullObj tests it, so SiteId or
	 * SiteName tags outside any entry are skipped.
	 */
	private GetAllowedSiteList siteList;
	private final ArrayList<GetAllowedSiteList> allowedSiteList = new ArrayList<GetAllowedSiteList>();

	public ArrayList<GetAllowedSiteList> parse(String xmlData) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlData);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("EmployeeSiteInfo")) {
						siteList = new GetAllowedSiteList();
					} else if (checkNullObj() && name.equalsIgnoreCase("SiteId")) {
						siteList.setSiteId(parser.nextText());
					} else if (checkNullObj() && name.equalsIgnoreCase("SiteName")) {
						siteList.setSiteName(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// Guarded by checkNullObj, so a closing tag with no entry opened never adds
					// null.
					if (checkNullObj() && name.equalsIgnoreCase("EmployeeSiteInfo")) {
						allowedSiteList.add(siteList);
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
			e.printStackTrace();
		}
		return allowedSiteList;
	}

	private boolean checkNullObj() {
		return siteList != null;
	}

}
