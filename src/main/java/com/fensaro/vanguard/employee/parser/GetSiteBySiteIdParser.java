/*
 * Builds one GetSiteBySiteId from the XML text of a site-lookup reply. The constructor creates the
 * single result object, and parse fills it by matching each start tag's name, ignoring case, to a
 * setter; end tags and unknown tags are ignored. The object is shared across calls, so a second
 * parse on the same instance overwrites the fields it finds and keeps any it does not.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetSiteBySiteId;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Get Site by SiteID Parsing
 * 
 */
public class GetSiteBySiteIdParser {

    /**
     * Created once in the constructor and returned by every parse call; no other code assigns it.
     */
    private GetSiteBySiteId mSites;

    public GetSiteBySiteIdParser() {
        mSites = new GetSiteBySiteId();
    }

    /**
     * Only start tags are acted on, and if a tag repeats, the last text read wins. On a parse or
     * I/O error the stack trace is printed and the partly filled object is returned.
     */
    public GetSiteBySiteId parse(String data) {
        try {
            final XmlPullParser parser = ParserUtils.newPullParser(data);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {

                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("SiteId")) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // which the next call in the loop steps past.
                        mSites.setSiteId(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("SiteName")) {
                        mSites.setSiteName(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("SiteNumber")) {
                        mSites.setSiteNumber(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("SiteAddress")) {
                        mSites.setSiteAddress(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("SiteEmail")) {
                        mSites.setSiteEmail(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("SitePhone1")) {
                        mSites.setSitePhone1(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("SitePhone2")) {
                        mSites.setSitePhone2(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("SitePhone3")) {
                        mSites.setSitePhone3(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("Latitude")) {
                        // Latitude, Longitude and RelativeDistance are kept as raw text, with no
                        // number parsing.
                        mSites.setSiteLatitude(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("Longitude")) {
                        mSites.setSiteLongitude(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("ZipCode")) {
                        mSites.setSiteZipCode(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("RelativeDistance")) {
                        mSites.setSiteRelativeDistance(parser.nextText());
                    } else if (checkNullObj() && name.equalsIgnoreCase("SiteDetail")) {
                        mSites.setSiteDetail(parser.nextText());
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mSites;
    }

    /**
     * Always true here, because mSites is set in the constructor and not reassigned.
     */
    private boolean checkNullObj() {
        return mSites != null;
    }

}
