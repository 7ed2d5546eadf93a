/*
 * Reads a scheduler-services response into a list of ServiceInfo objects holding id, guid, name
 * and any message or error text. The list is created at GetSchedulerServicesEmployeePortalResult,
 * each ServiceInfo start tag opens a new current object, leaf tags fill it, and the ServiceInfo
 * end tag appends it. Message text goes to the error message when an Exception tag has been seen
 * or the last IsException read true, and otherwise to the message. Null is returned if the result
 * tag never appears before parsing ends or fails.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.ServiceInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSchServicesEmpPortalParser {

    /**
     * Set by any Exception tag and never reset, so for the rest of the parse every Message read
     * while a ServiceInfo is current is stored as an error message.
     */
    private boolean isParentException;
    /**
     * Created fresh each time the result tag appears, which drops any entries gathered before it.
     */
    private ArrayList<ServiceInfo> serviceInfoArrayList;
    private ServiceInfo serviceInfo;
    private boolean isException;

    public ArrayList<ServiceInfo> parse(String result){

        try {

            XmlPullParser xmlPullParser = ParserUtils.newPullParser(result);
            int events = xmlPullParser.getEventType();

            while (events!=XmlPullParser.END_DOCUMENT){
                switch (events) {
                    case XmlPullParser.START_TAG:

                        String getKey = xmlPullParser.getName();

                        if (getKey.equalsIgnoreCase("GetSchedulerServicesEmployeePortalResult")) {
                            serviceInfoArrayList = new ArrayList<>();
                        } else if (getKey.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        } else if (checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")) {
                            serviceInfo.setErrorMessage(xmlPullParser.nextText());
                        } else if (checkNullObj() && getKey.equalsIgnoreCase("IsException")) {
                            // parseBoolean gives true only for "true" in any letter case; the
                            // value also stays in isException for later services until another
                            // IsException is read.
                            isException=Boolean.parseBoolean(xmlPullParser.nextText());
                            serviceInfo.setIsException(isException);
                        } else if (checkNullObj() && isException && getKey.equalsIgnoreCase("Message")) {
                            serviceInfo.setErrorMessage(xmlPullParser.nextText());
                        } else if (checkNullObj() && getKey.equalsIgnoreCase("Message")) {
                            serviceInfo.setMessage(xmlPullParser.nextText());
                        } else if (getKey.equalsIgnoreCase("ServiceInfo")) {
                            // The previous object is replaced only here, so it stays current after
                            // its own end tag until the next ServiceInfo starts.
                            serviceInfo = new ServiceInfo();
                        } else if (checkNullObj() && getKey.equalsIgnoreCase("ServiceId")) {
                            serviceInfo.setServiceId(xmlPullParser.nextText());
                        } else if (checkNullObj() && getKey.equalsIgnoreCase("ServiceGuid")) {
                            serviceInfo.setServiceGuid(xmlPullParser.nextText());
                        } else if (checkNullObj() && getKey.equalsIgnoreCase("ServiceName")) {
                            serviceInfo.setServiceName(xmlPullParser.nextText());
                        }

                        break;

                    case XmlPullParser.END_TAG:

                        String getKeyTag = xmlPullParser.getName();

                        // Appends the current object on its closing tag; leaf end tags never get
                        // here, because nextText consumes them.
                        if (checkNullObj() && getKeyTag.equalsIgnoreCase("ServiceInfo")) {
                            serviceInfoArrayList.add(serviceInfo);
                        }

                        break;

                    default:
                        break;
                }

                    events = xmlPullParser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return serviceInfoArrayList;

    }

    private boolean checkNullObj() {
        return serviceInfo != null;
    }
}
