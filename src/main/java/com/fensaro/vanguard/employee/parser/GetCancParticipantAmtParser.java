/*
 * Reads the XML reply giving the amount and tax for cancelling a participant into one
 * GetCancelParticipantAmount. The object is created when a Value element opens, and later tags
 * fill it. Exception or IsException marks it as an exception, and a Message after Exception
 * becomes its error message. Amount and Tax are parsed as doubles. Errors of any kind,
 * number-format errors included, are printed, and the object as built so far, or null, is
 * returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetCancelParticipantAmount;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCancParticipantAmtParser {

    private GetCancelParticipantAmount cancelParticipantAmount;
    /**
     * Set by an Exception element; a later Message is stored only when this is true.
     */
    private boolean isParentException;

    private boolean isException;

    public GetCancelParticipantAmount parse(String result) {

        try {
            XmlPullParser parser = ParserUtils.newPullParser(result);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        // A second Value element would replace the object and drop what was read
                        // before it.
                        if (tagName.equalsIgnoreCase("Value")) {
                            cancelParticipantAmount = new GetCancelParticipantAmount();
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("Exception")) {
                            // The Exception element itself carries the flag, and true is written
                            // to the object at once.
                            isParentException = true;
                            cancelParticipantAmount.setIsException(isParentException);
                        } else if (checkNullObj() && isParentException && tagName.equalsIgnoreCase("Message")) {
                            // This parser does not store Message text that comes without an
                            // earlier Exception.
                            cancelParticipantAmount.setErrorMsg(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("IsException")) {
                            isException = true;
                            cancelParticipantAmount.setIsException(Boolean.parseBoolean(parser.nextText()));
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("Amount")) {
                            // Double.parseDouble throws on empty or non-numeric text. For example,
                            // 12.50 parses, but an empty Amount jumps to the catch below and the
                            // fields read so far are returned.
                            cancelParticipantAmount.setAmount(Double.parseDouble(parser.nextText()));
                        }else if (checkNullObj() && tagName.equalsIgnoreCase("Tax")) {
                            cancelParticipantAmount.setTax(Double.parseDouble(parser.nextText()));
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
            // Catches the NumberFormatException from the amount and tax parsing, so bad numbers do
            // not escape parse.
            e.printStackTrace();
        }
        return cancelParticipantAmount;
    }


    private boolean checkNullObj() {
        return cancelParticipantAmount != null;
    }

}
