package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.AddUpdateClientByServiceGuid;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * This class used to parse xml and append data to dataobject classes.This class is only responsible to AddUpdateClientByServiceGuid api call response.
 */
public class AddUpdClientByServGuidParser {
	/**
	 * Stays null until an AddUpdateClientByServiceGuidResult tag is seen, so parse returns null
	 * when that tag never appears or parsing fails before it.
	 */
	private AddUpdateClientByServiceGuid addUpdateClientByServiceGuid;
	private boolean							isParentException;
	private boolean							isException;
	
	/*
	 * This method is used to parse the AddUpdateClientByServiceGuid response and store data in same response dataobject.
	 */
	public AddUpdateClientByServiceGuid parse(final String xml) {
		
		try {
			final XmlPullParser xmlPullParser = ParserUtils.newPullParser(xml);
			int eventType = xmlPullParser.getEventType();
			String getKey = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						getKey = xmlPullParser.getName();
						// Tag names are matched ignoring case, so any casing of these element
						// names is accepted.
						if (getKey.equalsIgnoreCase("AddUpdateClientByServiceGuidResult")) {
							addUpdateClientByServiceGuid = new AddUpdateClientByServiceGuid();
						} else if (getKey.equalsIgnoreCase("Exception")) {
							isParentException = true;
						} else if (checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")) {
							addUpdateClientByServiceGuid.setMessage(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("IsException")) {
							isException = true;
							// Boolean.parseBoolean yields true only for "true" in any case; any
							// other text, including empty, gives false.
							addUpdateClientByServiceGuid.setIsException(Boolean.parseBoolean(xmlPullParser.nextText()));
						} else if (checkNullObj() && isException && getKey.equalsIgnoreCase("Message")) {
							addUpdateClientByServiceGuid.setMessage(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("Message")) {
							addUpdateClientByServiceGuid.setMessage(xmlPullParser.nextText());
						} else if (checkNullObj() && getKey.equalsIgnoreCase("Value")) {
							addUpdateClientByServiceGuid.setValue(xmlPullParser.nextText());
						}
						break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (final XmlPullParserException e) {
			// Parse errors are only printed, and whatever was filled in before the error is still
			// returned.
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return addUpdateClientByServiceGuid;
	}
	
	/*
	 * This helper method will not allow parser if Null object situation occurs.
	 */
	private boolean checkNullObj() {
		return addUpdateClientByServiceGuid != null;
	}
}
