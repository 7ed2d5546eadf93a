/*
 * Reads an Employee_SaveSchedulePayNoteResult reply into a SaveSchedulePayNote. It returns null if
 * that element never appears or parsing fails before it. Setters run only after the result element
 * has created the object. A Message is routed by the flags set before it: after an Exception
 * element or an IsException of true it is stored as the error message, otherwise as the plain
 * message.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.SaveSchedulePayNote;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SaveSchedulePayNoteParser {

    private SaveSchedulePayNote saveSchedulePayNote;

    private boolean isParentException;
    private boolean isException;


    public SaveSchedulePayNote parse(String xml){
        XmlPullParser parser;
        try {

            parser = ParserUtils.newPullParser(xml);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){

                    case XmlPullParser.START_TAG:

                        String getKey = parser.getName();
                        if(getKey.equalsIgnoreCase("Employee_SaveSchedulePayNoteResult")){
                            saveSchedulePayNote = new SaveSchedulePayNote();
                        }else if(getKey.equalsIgnoreCase("Exception")){
                            isParentException = true;
                        }else if(checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")){
                            saveSchedulePayNote.setErrorMsg(parser.nextText());
                        }else if(checkNullObj() && getKey.equalsIgnoreCase("IsException")){
                            // The text is parsed, so only true in any case routes a later Message
                            // to setErrorMsg; the parsed value is also stored on the result.
                            isException = Boolean.parseBoolean(parser.nextText());
                            saveSchedulePayNote.setIsException(isException);
                        }else if(checkNullObj() && isException && getKey.equalsIgnoreCase("Message")){
                            saveSchedulePayNote.setErrorMsg(parser.nextText());
                        }else if(checkNullObj() && getKey.equalsIgnoreCase("Message")){
                            // Example: <IsException>false</IsException><Message>Saved</Message>
                            // reaches this branch and stores Saved via setMessage.
                            saveSchedulePayNote.setMessage(parser.nextText());
                        }else if(checkNullObj() && getKey.equalsIgnoreCase("Value")){
                            // Value is kept as raw text, not parsed.
                            saveSchedulePayNote.setValue(parser.nextText());
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException ex) {
            // Errors are printed, and the object built so far, possibly null, is returned.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return saveSchedulePayNote;
    }

    private boolean checkNullObj(){

        return saveSchedulePayNote != null;
    }
}
