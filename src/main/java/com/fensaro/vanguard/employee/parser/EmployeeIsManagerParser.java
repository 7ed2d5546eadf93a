// Root element: Employee_IsManagerResult
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeIsMngr;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads whether the logged-in employee is a manager (Value) and the server's Message, which the
 * screens show when the employee is not one. The result object is created up front, so parse never
 * returns null, and isManager stays false when no Value element is read.
 */
public class EmployeeIsManagerParser {

    /**
     * One object per parser instance: a second parse writes into the same object, and values the
     * new XML lacks are kept.
     */
    private final EmployeeIsMngr mEmployeeIsMngr;

    public EmployeeIsManagerParser() {
        mEmployeeIsMngr = new EmployeeIsMngr();
    }

    /**
     * Parse and read errors are only printed, and the partly filled object is returned.
     */
    public EmployeeIsMngr parse(String xml) {
        XmlPullParser parser;
        try {
            parser = ParserUtils.newPullParser(xml);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        String getKey = parser.getName();
                        // Any Message element at any depth matches, and the last one read wins.
                        if (getKey.equalsIgnoreCase("Message")) {
                            // An error message and a plain message land in the same field.
                            mEmployeeIsMngr.setMessage(parser.nextText());
                        } else if (getKey.equalsIgnoreCase("Value")) {
                            mEmployeeIsMngr.setIsManager(Boolean.parseBoolean(parser.nextText()));
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return mEmployeeIsMngr;
    }
}
