/*
 * Builds a list of ProviderList entries, one per ProviderAvailBySpecificDateInfo element in the
 * XML text of an availability reply. That element's start tag creates the entry, AvailDate,
 * StartTime and EndTime fill it, and its end tag appends it to providerList, which parse returns.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsing of GetSepcificDate response
 * 
 */
public class GetSpecificDateParser {

    private ProviderList provider;
    /**
     * Created once with the instance, so repeated parse calls append to the same list.
     */
    private final ArrayList<ProviderList> providerList = new ArrayList<ProviderList>();

    public ArrayList<ProviderList> parse(String data) {

        try {

            final XmlPullParser parser = ParserUtils.newPullParser(data);

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {

                case XmlPullParser.START_TAG:
                    name = parser.getName();

                    if (name.equalsIgnoreCase("ProviderAvailBySpecificDateInfo")) {
                        provider = new ProviderList();

                    } else if (checkNullObj() && name.equalsIgnoreCase("AvailDate")) {

                        provider.setAvailDate(parser.nextText());

                    } else if (checkNullObj() && name.equalsIgnoreCase("StartTime")) {
                        String s = new String(parser.nextText());
                        // Keeps the text before the first plus sign, which drops a trailing
                        // offset: "10:30:00+02:00" becomes "10:30:00", and text without a plus is
                        // kept whole.
                        s = s.split("\\+")[0];
                        provider.setStartDate(s);
                    } else if (checkNullObj() && name.equalsIgnoreCase("EndTime")) {
                        String s = new String(parser.nextText());
                        s = s.split("\\+")[0];
                        provider.setEndDate(s);

                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (checkNullObj() && name.equalsIgnoreCase("ProviderAvailBySpecificDateInfo")) {
                        providerList.add(provider);
                    }
                    break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException exception) {
            exception.printStackTrace();
        } catch (IOException inputOutput) {

            inputOutput.printStackTrace();
        } catch (Exception e) {
            // Any other exception is caught here as well, so parse returns the entries completed
            // before the failure instead of throwing.
            e.printStackTrace();
        }
        return providerList;
    }

    private boolean checkNullObj() {

        return provider != null;
    }
}
