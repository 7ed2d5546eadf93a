/*
 * Turns an XML list of ProviderAvailTemplateInfo elements into ProviderList objects, one per
 * element, with template id, start date and end date copied as text. A start tag of that element
 * opens a new current provider, the leaf tags fill it, and its end tag appends it to providerList.
 * Errors are printed, and the entries completed before the failure are returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetProviderListParser {

    /**
     * Created once per instance, so repeated parse calls on the same parser append to the same
     * list.
     */
    private final ArrayList<ProviderList> providerList= new ArrayList<>();
    /**
     * Not cleared after being added; the checkNullObj tests only cover tags that come before the
     * first ProviderAvailTemplateInfo.
     */
    private ProviderList provider;

    public ArrayList<ProviderList> parse(String result){

        try {
            XmlPullParser xmlPullParser = ParserUtils.newPullParser(result);
            int events = xmlPullParser.getEventType();

            while (events!=XmlPullParser.END_DOCUMENT) {

                switch (events){
                    case XmlPullParser.START_TAG:


                        String getKey=xmlPullParser.getName();

                        if(getKey.equalsIgnoreCase("ProviderAvailTemplateInfo")){
                            provider = new ProviderList();
                        } else if(checkNullObj() && getKey.equalsIgnoreCase("TemplateId")){
                            provider.setTemplateId(xmlPullParser.nextText());
                        } else if(checkNullObj()&& getKey.equalsIgnoreCase("StartDate")){
                            provider.setStartDate(xmlPullParser.nextText());
                        } else if(checkNullObj()&& getKey.equalsIgnoreCase("EndDate")){
                            provider.setEndDate(xmlPullParser.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:

                        String getKeyTag=xmlPullParser.getName();

                        // Only the container's end tag commits a record, because the leaf end tags
                        // are consumed by nextText.
                        if(checkNullObj()&& getKeyTag.equalsIgnoreCase("ProviderAvailTemplateInfo")){
                            providerList.add(provider);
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        return providerList ;

    }

    private boolean checkNullObj(){
        return provider !=null;
    }

}
