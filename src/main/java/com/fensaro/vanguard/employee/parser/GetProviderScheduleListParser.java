/*
 * Parses a provider schedule XML response into GetProviderScheduleList entries, one per
 * ProviderScheduleInfo element, each able to carry a nested ServiceInfo. START_TAG events fill the
 * current entry, and also the current ServiceInfo while isServiceInfo is set. The ServiceInfo end
 * tag attaches that object, and the ProviderScheduleInfo end tag commits the entry. In
 * activity-report mode every entry is kept; otherwise an entry whose start time equals the last
 * kept one is dropped, and kept entries get sequential ids starting at 1.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.dataobjects.response.ServiceInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetProviderScheduleListParser {

    /**
     * Built in the constructor and kept for the life of the instance; each parse call appends to
     * it.
     */
    private final ArrayList<GetProviderScheduleList> getProviderScheduleLists;
    private GetProviderScheduleList providerScheduleList;
    private ServiceInfo serviceInfo;
    /**
     * True between a ServiceInfo start tag and its end tag. ServiceId, ServiceGuid, ServiceName
     * and SeriesSalesAvailable are read only while it is set; outside that span they match no
     * branch and are ignored.
     */
    private boolean isServiceInfo;
    /**
     * Last id handed out; it is pre-incremented, so the first kept entry gets 1, and it is not
     * reset between calls.
     */
    private long id=0;
    /**
     * Start time of the entry being read. It changes only when a StartTime tag appears, so an
     * entry without one keeps the previous entry's value and is then dropped as a repeat.
     */
    private String currentStartTime="";
    /**
     * Start time of the last kept entry, compared case-insensitively with currentStartTime at each
     * ProviderScheduleInfo end tag.
     */
    private String prevStartTime="";
    /**
     * When true, the repeat filter and id numbering are both skipped.
     */
    private boolean isActivityReport=false;


    public GetProviderScheduleListParser(boolean isActivityrep){
        this.isActivityReport=isActivityrep;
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

                        // Starts a new entry; the previous one is replaced only here and is not
                        // cleared when it is committed.
                        if(getKey.equalsIgnoreCase("ProviderScheduleInfo")){
                            providerScheduleList = new GetProviderScheduleList();
                        }else if(getKey.equalsIgnoreCase("ServiceInfo")){
                            isServiceInfo=true;
                            serviceInfo = new ServiceInfo();
                        }else if(isServiceInfo && getKey.equalsIgnoreCase("ServiceId")){
                            serviceInfo.setServiceId(xmlPullParser.nextText());
                        }else if(isServiceInfo && getKey.equalsIgnoreCase("ServiceGuid")){
                            serviceInfo.setServiceGuid(xmlPullParser.nextText());
                        }else if(isServiceInfo && getKey.equalsIgnoreCase("ServiceName")){
                            serviceInfo.setServiceName(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("ScheduleId")){
                            providerScheduleList.setScheduleId(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("ScheduleGuid")){
                            providerScheduleList.setScheduleGuid(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("Description")){
                            providerScheduleList.setDescription(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("SessionDate")){
                            providerScheduleList.setSessionDate(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("StartTime")){
                            providerScheduleList.setStartTime(xmlPullParser.nextText());
                            // Kept in a field so the END_TAG handler can compare it with
                            // prevStartTime.
                            currentStartTime=providerScheduleList.getStartTime();
                        }else if(getKey.equalsIgnoreCase("EndTime")){
                            providerScheduleList.setEndTime(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("MemId")){
                            providerScheduleList.setMemId(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("ParticipantName")){
                            // Inserts a space before every opening parenthesis, e.g. "Name(Guest)"
                            // becomes "Name (Guest)"; HostName is treated the same way.
                            String partcipName = xmlPullParser.nextText().replace("(", " (");
                            providerScheduleList.setParticipantName(partcipName);
                        }else if(getKey.equalsIgnoreCase("HostName")){
                            String hostname = xmlPullParser.nextText().replace("(", " (");
                            providerScheduleList.setHostName(hostname);
                        }else if(isServiceInfo && getKey.equalsIgnoreCase("SeriesSalesAvailable")){
                            // Read only inside ServiceInfo, but stored on the schedule entry
                            // rather than on the service.
                            String ssa= xmlPullParser.nextText();
                            if(!ssa.isEmpty() && ssa!=null){
                                // Non-numeric text throws NumberFormatException. The generic catch
                                // handles it, so parsing stops early and the entries committed so
                                // far are returned.
                                providerScheduleList.setSSA(Integer.parseInt(ssa));
                            }else {
                                providerScheduleList.setSSA(0);
                            }

                        }else if(getKey.equalsIgnoreCase("ResourceId")){
                            providerScheduleList.setResourceId(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("ResourceName")){
                            providerScheduleList.setResourceName(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("IsClubProgram")){
                            // parseBoolean gives true only for "true" in any letter case; any
                            // other text gives false.
                            providerScheduleList.setIsClubProgram(Boolean.parseBoolean(xmlPullParser.nextText()));
                        }else if(getKey.equalsIgnoreCase("IsPaid")){
                            providerScheduleList.setIsPaid(Boolean.parseBoolean(xmlPullParser.nextText()));
                        }else if(getKey.equalsIgnoreCase("IsCheckin")){
                            providerScheduleList.setIsCheckin(Boolean.parseBoolean(xmlPullParser.nextText()));
                        }else if(getKey.equalsIgnoreCase("IsBreak")){
                            providerScheduleList.setIsBreak(Boolean.parseBoolean(xmlPullParser.nextText()));
                        }else if(getKey.equalsIgnoreCase("IsForSale")){
                            providerScheduleList.setIsForSale(Boolean.parseBoolean(xmlPullParser.nextText()));
                        }else if(getKey.equalsIgnoreCase("ServiceCategory")){
                            providerScheduleList.setServiceCategory(xmlPullParser.nextText());
                        }else if(getKey.equalsIgnoreCase("SiteId")){
                            providerScheduleList.setSiteId(xmlPullParser.nextText());
                        }

                        break;
                    case XmlPullParser.END_TAG:

                        String getTkey = xmlPullParser.getName();

                        if(getTkey.equalsIgnoreCase("ServiceInfo")){
                            // Attaches the ServiceInfo to whichever entry is current at that
                            // moment, then closes the service block.
                            providerScheduleList.setServiceInfo(serviceInfo);
                            isServiceInfo=false;
                        }
                        if(getTkey.equalsIgnoreCase("ProviderScheduleInfo")){

                            if(providerScheduleList!=null) {
                                if (isActivityReport) {
                                    // Activity reports keep every entry as read, with no id
                                    // assigned.
                                    getProviderScheduleLists.add(providerScheduleList);
                                } else {
                                    // Skip entries whose start time repeats the previous one
                                    if(prevStartTime.equalsIgnoreCase(currentStartTime)){
                                        // Only consecutive repeats are dropped. For start times
                                        // 9:00, 9:00, 10:00, 9:00, the second entry is discarded,
                                        // and the first, third and fourth get ids 1, 2 and 3.
                                        providerScheduleList=null;
                                    }else {
                                        // Only kept entries move prevStartTime, so a dropped entry
                                        // does not change what the next one is compared with.
                                        prevStartTime=providerScheduleList.getStartTime();
                                        providerScheduleList.setId(++id);
                                        getProviderScheduleLists.add(providerScheduleList);
                                    }
                                }
                            }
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
        // Returns the instance's list, so entries from an earlier call on the same parser remain
        // in it.
        return getProviderScheduleLists;
    }

}
