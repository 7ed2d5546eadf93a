/*
 * Collects ResourceInfo elements from an XML response into Resources objects holding id, name and
 * guid text. A ResourceInfo start tag opens a new current object, the leaf tags fill it through
 * checkNullObj-guarded branches, and the ResourceInfo end tag appends it to resourcesList. Parse
 * and I/O errors are printed, and the resources completed before the error are returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.Resources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetResourcesParser {

    /**
     * Created once per instance, so repeated parse calls append to the same list.
     */
    private final List<Resources> resourcesList= new ArrayList<>();
    private Resources resources;

    public List<Resources> parse(String result){

        try {
            XmlPullParser xmlPullParser = ParserUtils.newPullParser(result);
            int event = xmlPullParser.getEventType();

            while (event!=XmlPullParser.END_DOCUMENT) {

                switch (event){
                    case XmlPullParser.START_TAG:

                        String key=xmlPullParser.getName();

                        // Replaces the current record; the old one is already in the list if its
                        // end tag was reached.
                        if(key.equalsIgnoreCase("ResourceInfo")){
                            resources= new Resources();
                        }else if(checkNullObj() && key.equalsIgnoreCase("ResourceId")){
                            resources.setResourceId(xmlPullParser.nextText());
                        }else if(checkNullObj()&& key.equalsIgnoreCase("ResourceName")){
                            resources.setResourceName(xmlPullParser.nextText());
                        }else if(checkNullObj()&& key.equalsIgnoreCase("ResourceGuid")){
                            resources.setResourceGuid(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String etKey=xmlPullParser.getName();
                        // Commits only when a record exists; the current record is not cleared
                        // after it is added.
                        if(etKey.equalsIgnoreCase("ResourceInfo") && resources!=null){
                            resourcesList.add(resources);
                        }
                        break;
                }
                event=xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resourcesList;
    }

    private boolean checkNullObj(){
        return resources !=null;
    }
}
