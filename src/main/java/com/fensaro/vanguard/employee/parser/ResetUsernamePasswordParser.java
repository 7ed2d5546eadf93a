/*
 * Reads an Employee_ResetUsernamePasswordResult reply into a ResetUsernamePassword. It returns
 * null when that element never appears or parsing fails before it. Only start tags are handled.
 * Every setter is guarded, so nothing is stored before the result element creates the object. A
 * Message is taken as the error message once an Exception or IsException element has been seen.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.ResetUsernamePassword;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResetUsernamePasswordParser {

    private ResetUsernamePassword mResetUserNamePassword;

    private boolean isParentException;
    private boolean isException;


    public ResetUsernamePassword parse(String xml){
        XmlPullParser parser;
        try {

            parser = ParserUtils.newPullParser(xml);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){

                    case XmlPullParser.START_TAG:

                        String getKey = parser.getName();
                        if(getKey.equalsIgnoreCase("Employee_ResetUsernamePasswordResult")){
                            mResetUserNamePassword = new ResetUsernamePassword();
                        }else if(getKey.equalsIgnoreCase("Exception")){
                            isParentException = true;
                        }else if(checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")){
                            mResetUserNamePassword.setErrorMsg(parser.nextText());
                        }else if(getKey.equalsIgnoreCase("IsException")){
                            // The flag is set by the element's presence alone, whatever its text,
                            // so even <IsException>false</IsException> makes a later Message the
                            // error message.
                            isException = true;
                        }else if(checkNullObj() && isException && getKey.equalsIgnoreCase("Message")){
                            mResetUserNamePassword.setErrorMsg(parser.nextText());
                        }else if(checkNullObj() && getKey.equalsIgnoreCase("Value")){
                            // Boolean.parseBoolean gives true only for the text true in any case;
                            // anything else, including an empty element, gives false.
                            mResetUserNamePassword.setValue( Boolean.parseBoolean(parser.nextText()));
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
        return mResetUserNamePassword;
    }

    private boolean checkNullObj(){

        return mResetUserNamePassword != null;
    }
}
