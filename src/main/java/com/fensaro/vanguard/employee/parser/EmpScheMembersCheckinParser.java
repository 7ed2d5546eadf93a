/*
 * Reads the XML reply to either a schedule members check-in or an undo of it into one
 * EmployeeScheduleMembersCheckin. The constructor flag picks which of the two result element names
 * creates the result object; the other name is skipped, so a reply of the other kind yields null.
 * An Exception or IsException element seen before a Message sets flags that choose the branch, but
 * every Message branch stores into the same message field. XML and IO errors are printed, and the
 * object built so far is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeScheduleMembersCheckin;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmpScheMembersCheckinParser {

    private EmployeeScheduleMembersCheckin employeeScheduleMembersCheckin;

    private boolean isParentException;

    private boolean isException;

    private boolean isCheckinResp;

    /**
     * true parses a check-in reply; false parses an undo check-in reply.
     */
    public EmpScheMembersCheckinParser(boolean isCheckinResp) {
        this.isCheckinResp = isCheckinResp;
    }
    public EmployeeScheduleMembersCheckin parse(String result) {

        try {
            XmlPullParser parser = ParserUtils.newPullParser(result);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        // Names are compared case-insensitively but must otherwise match the
                        // element names exactly as written here.
                        if (tagName.equalsIgnoreCase("Employee_ScheculeMembersCheckinResult") && isCheckinResp) {
                            employeeScheduleMembersCheckin = new EmployeeScheduleMembersCheckin();
                        } else if (tagName.equalsIgnoreCase("Employee_ScheculeMembersUndoCheckinResult") && !isCheckinResp) {
                            employeeScheduleMembersCheckin = new EmployeeScheduleMembersCheckin();
                        } else if (tagName.equalsIgnoreCase("Exception")) {
                            // Unlike the field branches, this one has no null check, so the flag
                            // can be set even before the result element opens.
                            isParentException = true;
                        } else if (checkNullObj() && isParentException && tagName.equalsIgnoreCase("Message")) {
                            // All three Message branches call setMessage, so the flags change
                            // which branch runs but not where the text is stored.
                            employeeScheduleMembersCheckin.setMessage(parser.nextText());
                        }else if (checkNullObj() && tagName.equalsIgnoreCase("IsException")) {
                            isException = true;
                            // Any IsException element sets the flag, even when its text is false;
                            // the parsed value is what the result object records.
                            employeeScheduleMembersCheckin.setIsException(Boolean.parseBoolean(parser.nextText()));
                        }else if (checkNullObj() && isException && tagName.equalsIgnoreCase("Message")) {
                            employeeScheduleMembersCheckin.setMessage(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("Message")) {
                            employeeScheduleMembersCheckin.setMessage(parser.nextText());
                        }else if (checkNullObj() && tagName.equalsIgnoreCase("Value")) {
                            // Value text is stored as read, without conversion.
                            employeeScheduleMembersCheckin.setValue(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                }
                // A next() after nextText resumes past the end tag that nextText stopped on.
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null if the matching result element never opened or an error came before it; partly
        // filled if an error came after.
        return employeeScheduleMembersCheckin;
    }


    private boolean checkNullObj() {
        return employeeScheduleMembersCheckin != null;
    }
}
