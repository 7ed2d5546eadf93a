/*
 * Collects every SiteInfo element of an XML reply into a list of GetAllowedSiteList entries. A
 * SiteInfo start tag makes a new entry, its child tags fill the entry's text fields, and the
 * SiteInfo end tag appends it, so entries keep document order. Tags are matched without regard to
 * case, and unknown tags are skipped. On any error the stack trace is printed, and the entries
 * appended so far are returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllowedSiteListParser {

    /**
     * The entry being filled; it stays set after its end tag until the next SiteInfo replaces it.
     */
    private GetAllowedSiteList siteList;
    /**
     * Created once per parser, so a second parse call on the same instance appends to the entries
     * of the first.
     */
    private final ArrayList<GetAllowedSiteList> allowedSiteList = new ArrayList<GetAllowedSiteList>();

    public ArrayList<GetAllowedSiteList> parse(String result) {

        try {
            XmlPullParser parser = ParserUtils.newPullParser(result);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("SiteInfo")) {
                            siteList = new GetAllowedSiteList();
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("SiteId")) {
                            // Every site value, coordinates and distance included, is kept as the
                            // raw text from nextText.
                            siteList.setSiteId(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("SiteName")) {
                            siteList.setSiteName(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("Latitude")) {
                            siteList.setLatitude(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("Longitude")) {
                            siteList.setLongitude(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("RelativeDistance")) {
                            siteList.setRelativeDistance(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                            String endTag = parser.getName();
                            // Adding on the end tag rather than the start tag means each entry is
                            // complete when added. The null check keeps a closing SiteInfo with no
                            // opening one from adding null.
                            if (checkNullObj() && endTag.equalsIgnoreCase("SiteInfo")
                                    && siteList != null) {
                                allowedSiteList.add(siteList);
                            }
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
            e.printStackTrace();
        }
        // Never null; it is empty when the reply had no SiteInfo or failed before the first one
        // closed.
        return allowedSiteList;
    }


    private boolean checkNullObj() {
        return siteList != null;
    }

}
