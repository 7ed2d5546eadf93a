/*
 * Collects a list of SitesInfoList objects from the XML text of a sites reply. Each SiteInfo start
 * tag creates a new object in mSites, the child tags that follow write their text into it, and the
 * SiteInfo end tag appends it to allowedSiteList. The list is created with the parser instance and
 * returned by parse, so calling parse twice on one instance appends the second document's sites
 * after the first.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.SitesInfoList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsing of Getsites response.
 * 
 */
public class GetSitesParser {

    /**
     * Site currently being filled. It is null until the first SiteInfo start tag, so child tags
     * that come before it are skipped.
     */
    private SitesInfoList mSites;
    /**
     * Results in document order, with one entry per closed SiteInfo element; the list is empty if
     * there is none.
     */
    private final ArrayList<SitesInfoList> allowedSiteList = new ArrayList<SitesInfoList>();

    /**
     * Returns the list even when parsing stops early on a pull-parser or I/O error, in which case
     * it holds only the sites closed before the error.
     */
    public ArrayList<SitesInfoList> parse(String data) {

        try {

            final XmlPullParser parser = ParserUtils.newPullParser(data);

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {

                case XmlPullParser.START_TAG:
                    name = parser.getName();

                    if (name.equalsIgnoreCase("SiteInfo")) {

                        // A fresh object for each SiteInfo stops later tags from changing entries
                        // already added to the list.
                        mSites = new SitesInfoList();

                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("SiteId")) {
                        mSites.setSiteId(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("SiteName")) {
                        mSites.setSiteName(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("SiteNumber")) {
                        mSites.setSiteNumber(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("SiteAddress")) {
                        mSites.setSiteAddress(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("SiteEmail")) {
                        mSites.setSiteEmail(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("SitePhone1")) {
                        mSites.setSitePhone1(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("SitePhone2")) {
                        mSites.setSitePhone2(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("SitePhone3")) {
                        mSites.setSitePhone3(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("Latitude")) {
                        mSites.setSiteLatitude(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("Longitude")) {
                        mSites.setSiteLongitude(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("ZipCode")) {
                        mSites.setSiteZipCode(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("RelativeDistance")) {
                        mSites.setSiteRelativeDistance(parser.nextText());
                    } else if (checkNullObj()
                            && name.equalsIgnoreCase("SiteDetail")) {
                        mSites.setSiteDetail(parser.nextText());
                    }

                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // Adding only at the end tag means a SiteInfo cut off by an error is left out;
                    // for example, two complete SiteInfo elements give a list of size 2.
                    if (name.equalsIgnoreCase("SiteInfo")
                            && mSites != null) {
                        allowedSiteList.add(mSites);

                    }
                    break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException exception) {
            exception.printStackTrace();
        } catch (IOException inputOutput) {
            inputOutput.printStackTrace();
        }
        return allowedSiteList;
    }

    /**
     * True once any SiteInfo has started; it is not reset after a site is added.
     */
    private boolean checkNullObj() {

        return mSites != null;
    }
}
