/*
 * Reads an authentication response and returns the ticket string found in a Value element nested
 * inside AuthTicket. As a side effect, it writes the username, password, company id and public key
 * elements into CSIPreferences as they are met. The AuthTicket flag lives on the instance: it is
 * set at the AuthTicket start tag and cleared at its end tag, so it marks the ticket's extent.
 */
package com.fensaro.vanguard.employee.parser;

import android.content.Context;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.preference.CSIPreferences;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthenticateAPIConsumerParser {
	private final CSIPreferences	mPreferences;
	private boolean			insideAuth;
	private String			authTicket;
	
	public AuthenticateAPIConsumerParser(final Context mContext) {
		mPreferences = new CSIPreferences(mContext);
	}
	
	public String parse(final String xml) {
		try {
			final XmlPullParser xmlPullParser = ParserUtils.newPullParser(xml);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				final String key = xmlPullParser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG:
						// A Value element is taken as the ticket only while this flag is set, so
						// Value elements elsewhere in the response are ignored.
						if (key.equalsIgnoreCase("AuthTicket")) {
							insideAuth = true;
						} else if (key.equalsIgnoreCase("Value") && insideAuth) {
							authTicket = xmlPullParser.nextText();
						} else if (key.equalsIgnoreCase("PWT_Username")) {
							mPreferences.addOrUpdateString("pwtusername", xmlPullParser.nextText());
						} else if (key.equalsIgnoreCase("PWT_Password")) {
							mPreferences.addOrUpdateString("password", xmlPullParser.nextText());
						} else if (key.equalsIgnoreCase("Company_ID")) {
							mPreferences.addOrUpdateString("company", xmlPullParser.nextText());
						} else if (key.equalsIgnoreCase("PWT_PublicKey")) {
							mPreferences.addOrUpdateString("publickey", xmlPullParser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						if (xmlPullParser.getName().equalsIgnoreCase("AuthTicket")) {
							insideAuth = false;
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
		// Stays null when no ticket Value was read or parsing failed before reaching one;
		// preference writes made before a failure are kept.
		return authTicket;
	}
	
	private boolean checkNullObj() {
		return authTicket != null;
	}
}
