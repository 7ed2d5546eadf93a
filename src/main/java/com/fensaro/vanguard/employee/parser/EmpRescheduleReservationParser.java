/*
 * Turns an XML reply to a reservation reschedule into one EmpRescheduleReservation by walking the
 * pull-parser events once, from the first event to the end of the document. The result object is
 * made only when the Employee_ResechuleReservationResult element opens. Until then, checkNullObj
 * keeps every field branch from running. Two flags decide whether a later Message is stored as an
 * error message or as a plain message: one set by an Exception element, one by an IsException
 * element. A parse failure is printed, and whatever was built so far, possibly null, is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmpRescheduleReservation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmpRescheduleReservationParser {

    /**
     * Built by parse and also its return value; it stays null if the result element never appears.
     */
    private EmpRescheduleReservation empRescheduleResp;

    /**
     * Set once an Exception element has been seen, so that later Message text goes to the error
     * message.
     */
    private boolean isParentException;

    /**
     * Set when an IsException element is met, whatever its text, so that a later Message is read
     * as an error when no Exception came first.
     */
    private boolean isException;

    public EmpRescheduleReservation parse(String result) {

        try {
            XmlPullParser parser = ParserUtils.newPullParser(result);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        // Tag names are matched case-insensitively. Each later branch calls
                        // checkNullObj, so tags that come before this element are skipped rather
                        // than written to a null object.
                        if (tagName.equalsIgnoreCase("Employee_ResechuleReservationResult")) {
                            empRescheduleResp = new EmpRescheduleReservation();
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("Success")) {
                            // nextText moves the parser to this element's end tag, so the next()
                            // call at the loop's end resumes after it. Boolean.parseBoolean gives
                            // true only for the text true in any case; any other text, empty
                            // included, gives false.
                            empRescheduleResp.setSuccess(Boolean.parseBoolean(parser.nextText()));
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("MessageType")) {
                            empRescheduleResp.setMessageType(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("HasPaidBySeriesSale")) {
                            empRescheduleResp.setHasPaidBySeriesSale(Boolean.parseBoolean(parser.nextText()));
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("Exception")) {
                            // No text is read from the Exception element; its presence alone marks
                            // the reply as an exception.
                            isParentException = true;
                            empRescheduleResp.setIsException(isParentException);
                        } else if (checkNullObj() && isParentException && tagName.equalsIgnoreCase("Message")) {
                            // Branch order matters: with the Exception flag set, Message goes to
                            // the error message, and the plain Message branch below is never
                            // reached.
                            empRescheduleResp.setErrorMsg(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("IsException")) {
                            isException = true;
                            empRescheduleResp.setIsException(Boolean.parseBoolean(parser.nextText()));
                        } else if (checkNullObj() && isException && tagName.equalsIgnoreCase("Message")) {
                            empRescheduleResp.setErrorMsg(parser.nextText());
                        }else if (checkNullObj() && tagName.equalsIgnoreCase("Message")) {
                            // Reached only when neither flag is set, for example a reply with
                            // Success and Message but no exception elements.
                            empRescheduleResp.setMessage(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Also catches runtime errors thrown by the branches, so parse ends with the partial
            // result instead of throwing.
            e.printStackTrace();
        }
        return empRescheduleResp;
    }


    /**
     * Guard used by every field branch; it turns true once the result element has opened.
     */
    private boolean checkNullObj() {
        return empRescheduleResp != null;
    }

}
