/*
 * Parses member schedule XML into GetProviderScheduleList entries, one per MemberScheduleInfo
 * element, each paired with a ServiceInfo holding the schedule name and a message or error
 * message. A MemberScheduleInfo start tag creates both objects together, and leaf tags fill them.
 * IsException decides where Message text goes, and the first Participant after a
 * ScheduleSessionInfo tag becomes the host name. The MemberScheduleInfo end tag attaches the
 * ServiceInfo and appends the entry; errors are printed, and the entries completed so far are
 * returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.dataobjects.response.ServiceInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSchScheduleListParser {

    private final ArrayList<GetProviderScheduleList> getProviderScheduleLists;
    private GetProviderScheduleList providerScheduleList;
    private ServiceInfo serviceInfo;
    /**
     * Set by a ScheduleSessionInfo tag and cleared by the first Participant that follows, so later
     * Participant tags in the same session match no branch and are ignored.
     */
    private boolean inSessions;
    /**
     * Taken from the IsException text and changed only when another IsException is read, so it
     * carries over to later members that lack the tag.
     */
    private boolean isException;

    public GetSchScheduleListParser(){
        getProviderScheduleLists = new ArrayList<>();
    }

    public ArrayList<GetProviderScheduleList> parse(String result){

        try {

            XmlPullParser xmlPullParser =ParserUtils.newPullParser(result);
            int events=xmlPullParser.getEventType();

            while(events!=XmlPullParser.END_DOCUMENT){

                switch (events){
                    case XmlPullParser.START_TAG:

                        String getKey= xmlPullParser.getName();

                        // Both objects are replaced together and never nulled, so checkNullObj and
                        // checkNullProvObj are both false before the first member and both true
                        // after it.
                        if (getKey.equalsIgnoreCase("MemberScheduleInfo")) {
                            providerScheduleList = new GetProviderScheduleList();
                            serviceInfo=new ServiceInfo();
                        } else if(checkNullObj() && getKey.equalsIgnoreCase("IsException")){
                            // Only the text "true", in any letter case, makes this true.
                            isException =Boolean.parseBoolean(xmlPullParser.nextText());
                            providerScheduleList.setIsException(isException);
                        }else if(checkNullObj() && isException && getKey.equalsIgnoreCase("Message")){
                            serviceInfo.setErrorMessage(xmlPullParser.nextText());
                        }else if(checkNullObj()&& getKey.equalsIgnoreCase("Message")){
                            serviceInfo.setMessage(xmlPullParser.nextText());
                        } else if(checkNullObj() && getKey.equalsIgnoreCase("ScheduleSessionInfo")){
                            // The element's text is not read; the tag only marks that the next
                            // Participant is taken as the host.
                            inSessions=true;
                        }else if(checkNullObj() && getKey.equalsIgnoreCase("ScheduleName")){
                            // The schedule name is stored as the ServiceInfo's service name.
                            serviceInfo.setServiceName(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("ResourceId")){
                            providerScheduleList.setResourceId(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("ResourceName")){
                            providerScheduleList.setResourceName(xmlPullParser.nextText());
                        }else if(checkNullProvObj()&& getKey.equalsIgnoreCase("ScheduleId")){
                            providerScheduleList.setScheduleId(xmlPullParser.nextText());
                        }else if(checkNullProvObj()&& getKey.equalsIgnoreCase("ScheduleGuid")){
                            providerScheduleList.setScheduleGuid(xmlPullParser.nextText());
                        }else if(checkNullProvObj()&& getKey.equalsIgnoreCase("StartTime")){
                            providerScheduleList.setStartTime(xmlPullParser.nextText());
                        }else if(checkNullProvObj()&& getKey.equalsIgnoreCase("EndTime")){
                            providerScheduleList.setEndTime(xmlPullParser.nextText());
                        }else if(checkNullProvObj() && getKey.equalsIgnoreCase("MemNum")){
                            providerScheduleList.setMemNum(xmlPullParser.nextText());
                        }else if(checkNullProvObj() && inSessions && getKey.equalsIgnoreCase("Participant")){
                            // The first participant inside a session is taken as the host
                            inSessions=false;
                            providerScheduleList.setHostName(xmlPullParser.nextText());
                        }else if(checkNullProvObj()&& getKey.equalsIgnoreCase("ParticipantName")){
                            // Participant and ParticipantName are separate tags; ParticipantName
                            // always goes to the participant name, whatever inSessions holds.
                            providerScheduleList.setParticipantName(xmlPullParser.nextText());
                       }
                        break;
                    case XmlPullParser.END_TAG:
                        String getTkey = xmlPullParser.getName();

                        // The checks skip end tags seen before the first member; the objects are
                        // not cleared after being added.
                        if(checkNullProvObj() && checkNullObj() && getTkey.equalsIgnoreCase("MemberScheduleInfo")){
                            providerScheduleList.setServiceInfo(serviceInfo);
                            getProviderScheduleLists.add(providerScheduleList);
                        }
                        break;
                }
                events=xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list belongs to the instance, so a second call returns earlier entries as well.
        return getProviderScheduleLists;
    }

    private boolean checkNullProvObj(){
        return providerScheduleList !=null;
    }

    private boolean checkNullObj(){
        return serviceInfo !=null;
    }

}
