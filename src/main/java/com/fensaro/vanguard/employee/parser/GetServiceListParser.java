/*
 * Reads a list of services from an XML response, one GetServiceList per ServiceInfo element, with
 * its id, guid and name copied as text. The ServiceInfo start tag creates the current object, its
 * child tags fill it, and its end tag appends it to the result.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetServiceListParser {

	private GetServiceList serviceList;
	/**
	 * Created once and never cleared, so one instance returns the services from every parse call.
	 */
	private final ArrayList<GetServiceList> getServiceLists = new ArrayList<>();

	/**
	 * Parse the ServiceInfo Information.
	 *
	 * @param parseFromResponse the response XML
	 * @return an ArrayList of {@link GetServiceList}
	 */
	public ArrayList<GetServiceList> parse(String parseFromResponse) {

		try {
			XmlPullParser xmlPullParser = ParserUtils.newPullParser(parseFromResponse);
			String startTag;
			String endTag;
			for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					startTag = xmlPullParser.getName();
					// The match ignores case; a new ServiceInfo replaces the current object
					// without adding it.
					if (startTag.equalsIgnoreCase("ServiceInfo")) {
						serviceList = new GetServiceList();
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ServiceId")) {
						serviceList.setServiceId(xmlPullParser.nextText());
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("ServiceGuid")) {
						serviceList.setServiceGuid(xmlPullParser.nextText());
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("ServiceName")) {
						serviceList.setServiceName(xmlPullParser.nextText());
						break;
					}
					break;
				case XmlPullParser.END_TAG:
					endTag = xmlPullParser.getName();
					// The extra null test repeats checkNullObj; an end tag before any ServiceInfo
					// start adds nothing.
					if (checkNullObj() && endTag.equalsIgnoreCase("ServiceInfo")
							&& serviceList != null) {
						getServiceLists.add(serviceList);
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
		// Empty if no ServiceInfo closed; after a parse error, it holds the services completed
		// before the failure.
		return getServiceLists;
	}

	/**
	 * True once the first ServiceInfo start tag has created an object.
	 */
	private boolean checkNullObj() {
		if (serviceList != null) {
			return true;
		} else {
			return false;
		}
	}

}
