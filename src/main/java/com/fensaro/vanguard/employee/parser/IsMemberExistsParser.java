// Root element: IsMemberExistsResult
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.IsMemberExists;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads whether the member already exists (Value).
 * The result object is created up front, so parse never returns null, and the flag stays false
 * when no Value element is read.
 */
public class IsMemberExistsParser {

    /**
     * Built once per parser, so every parse call on this instance updates and returns the same
     * object.
     */
    private final IsMemberExists mIsMemberExists;

    public IsMemberExistsParser() {
        mIsMemberExists = new IsMemberExists();
    }

    public IsMemberExists parse(String xml) {
        XmlPullParser parser;
        try {
            parser = ParserUtils.newPullParser(xml);
            int eventType = parser.getEventType();
            // Each Value element matched in any case overwrites the flag, so the last one read
            // decides it.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        String getKey = parser.getName();
                        if (getKey.equalsIgnoreCase("Value")) {
                            // Any text other than a case-insensitive true reads as false.
                            mIsMemberExists.setIsMemberExistsValue(Boolean.parseBoolean(parser.nextText()));
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException ex) {
            // Errors are only logged; the object comes back holding whatever flag was set before
            // the failure.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return mIsMemberExists;
    }
}
