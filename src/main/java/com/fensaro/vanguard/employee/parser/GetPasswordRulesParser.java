/*
 * Reads a password-rules XML response with a pull parser and returns one GetPasswordRules object
 * holding the Value text, or an error message taken from a Message element after an Exception or
 * IsException tag. Only START_TAG events are handled: the result object is created at
 * GetPasswordRulesResult, and every field write waits for it through checkNullObj. If no
 * GetPasswordRulesResult tag is seen, or parsing fails before it, null is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetPasswordRules;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetPasswordRulesParser {

    /**
     * Stays null until GetPasswordRulesResult is seen, and is kept on the instance, so a second
     * parse call starts with the previous result and flags still set.
     */
    private GetPasswordRules passwordRules;
    private boolean isParentException;
    private boolean isException;

    public GetPasswordRules parse(String result) {

        try {

            XmlPullParser xmlPullParser = ParserUtils.newPullParser(result);
            int events = xmlPullParser.getEventType();

            while (events!=XmlPullParser.END_DOCUMENT){
                switch (events) {
                    case XmlPullParser.START_TAG:

                        String getKey = xmlPullParser.getName();

                        if (getKey.equalsIgnoreCase("GetPasswordRulesResult")) {
                            passwordRules = new GetPasswordRules();
                        } else if (getKey.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        } else if (checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")) {
                            passwordRules.setErrorMsg(xmlPullParser.nextText());
                        } else if (getKey.equalsIgnoreCase("IsException")) {
                            // The flag follows the tag's presence, not its text, so an IsException
                            // element holding false still sends later Message text to setErrorMsg.
                            isException = true;
                        } else if (checkNullObj() && isException && getKey.equalsIgnoreCase("Message")) {
                            passwordRules.setErrorMsg(xmlPullParser.nextText());
                        } else if (checkNullObj() && getKey.equalsIgnoreCase("Value")) {
                            passwordRules.setValue(xmlPullParser.nextText());
                        }

                        break;

                    default:
                        break;
                }
                // nextText leaves the parser on the element's END_TAG, so this next() steps past
                // it and leaf end tags never reach the switch.
                events = xmlPullParser.next();
            }

        } catch (XmlPullParserException e) {
            // Parse and I/O errors are printed and swallowed; whatever was filled in before the
            // failure is returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return passwordRules;

    }

    private boolean checkNullObj() {
        return passwordRules != null;
    }
}
