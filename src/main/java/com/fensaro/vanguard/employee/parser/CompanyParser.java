package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.request.InputParam;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * This class used to parse xml and append the company id and api key to the InputParam dataobject.
 */
public class CompanyParser {
	/**
	 * Always returned, even when neither field is found or parsing fails.
	 */
	private final InputParam params = new InputParam();
	
	/*
	 * This method is used to parse the company response and store data in the InputParam dataobject.
	 */
	public InputParam parse(final String xml) {
		try {
			final XmlPullParser xmlPullParser = ParserUtils.newPullParser(xml);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				final String key = xmlPullParser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG:
						// Matches the literal prefixed name, so the prefix must be "apis"; a
						// different prefix is not found.
						if (key.equalsIgnoreCase("apis:companyId")) {
							params.setCompanyId(xmlPullParser.nextText());
						} else if (key.equalsIgnoreCase("apis:apiKey")) {
							params.setApiKey(xmlPullParser.nextText());
						}
						break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (final XmlPullParserException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return params;
	}
}
