// Root element: IsPreferredEmployeeResult
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.IsPreferredEmployee;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads whether the employee is a preferred employee of the member (Value).
 * The result object is created up front, so parse never returns null, and the flag stays false
 * when no Value element is read.
 */
public class IsPreferredEmployeeParser {

    /**
     * One object per parser instance; each call to parse writes into it and returns it.
     */
    private final IsPreferredEmployee mIsPreferredEmployee;

    public IsPreferredEmployeeParser() {
        mIsPreferredEmployee = new IsPreferredEmployee();
    }

    public IsPreferredEmployee parse(String xml) {
        XmlPullParser parser;
        try {
            parser = ParserUtils.newPullParser(xml);
            int eventType = parser.getEventType();
            // Value is matched in any case at any depth. When the document holds several, the last
            // one read sets the flag.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        String getKey = parser.getName();
                        if (getKey.equalsIgnoreCase("Value")) {
                            // Any text other than a case-insensitive true reads as false.
                            mIsPreferredEmployee.setIsPreferredEmployeeValue(Boolean.parseBoolean(parser.nextText()));
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException ex) {
            // Only logged, so a malformed reply still returns the object with the flag read so
            // far, or false.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return mIsPreferredEmployee;
    }
}
