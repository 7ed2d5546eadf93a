// Root element: AddClientOfBookingResult
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.AddCilentOfBooking;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the AddClientOfBooking reply; returns null unless the result element appeared before the
 * Value.
 */
public class AddClientOfBookingParser {

    /**
     * This field is not reset at the start of parse, so reusing one instance returns the previous
     * result when the new XML lacks the result element.
     */
    private AddCilentOfBooking mAddClientOfBooking;

    /**
     * Walks events until END_DOCUMENT and reacts only to start tags, matching element names
     * case-insensitively. A Value before the result element is skipped by checkNullObj, and a
     * second result element replaces the object, dropping any Value already read.
     */
    public AddCilentOfBooking parse(String xml) {
        XmlPullParser parser;
        try {
            parser = ParserUtils.newPullParser(xml);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        String getKey = parser.getName();
                        if (getKey.equalsIgnoreCase("AddClientOfBookingResult")) {
                            mAddClientOfBooking = new AddCilentOfBooking();
                        } else if (checkNullObj() && getKey.equalsIgnoreCase("Value")) {
                            // Any text other than a case-insensitive true reads as false.
                            mAddClientOfBooking.setIsAddClientBookingValue(Boolean.parseBoolean(parser.nextText()));
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException ex) {
            // On a parse or read error the loop stops, the stack trace is printed and whatever
            // object was built so far is returned, which may be null.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return mAddClientOfBooking;
    }

    private boolean checkNullObj() {
        return mAddClientOfBooking != null;
    }
}
