// Root element: GetEmployeeImageResult
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Returns the text of the result element, the employee's image as the server encodes it, or null
 * when the element is missing or holds child elements instead of text.
 */
public class GetEmployeeImageParser {
	private String image;

	/**
	 * Parse errors are only logged, so this returns whatever the field held before the failure.
	 */
	public String parse(final String xml) {
		try {
			final XmlPullParser xmlPullParser = ParserUtils.newPullParser(xml);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						final String key = xmlPullParser.getName();
						// Element names match in any case, and the result element is found at any
						// depth.
						if (key.equalsIgnoreCase("GetEmployeeImageResult")) {
							// nextText leaves the parser on the element's END_TAG, so the
							// following next() continues after it.
							image = xmlPullParser.nextText();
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
		return image;
	}
}
