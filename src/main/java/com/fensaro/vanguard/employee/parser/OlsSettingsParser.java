/*
 * Fills a single MemberInfo from the XML text of an online-settings reply. Top-level tags such as
 * SiteId, MerchantNumber and the card-type flags go straight onto the object. Each
 * OLSSettingKeyValuePair element gathers its Key and Value children into a map, and the pair is
 * added to a list at its end tag. That list is attached to the MemberInfo at the KeyValues end
 * tag, and an Exception element's Message becomes the error text. The boolean fields record which
 * of these elements the parser is inside.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.MemberInfo;
import com.fensaro.vanguard.employee.dataobjects.response.OLSSettingKeyValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsing of Getolssetting response.
 * 
 */
public class OlsSettingsParser {

    /**
     * Created once in the constructor and returned by parse, so repeated calls write into the same
     * object.
     */
    private final MemberInfo memberInfoObject;
    /**
     * Pairs completed so far, in document order; the list is shared across parse calls on one
     * instance.
     */
    private final ArrayList<OLSSettingKeyValuePair> settingsValuePair = new ArrayList<OLSSettingKeyValuePair>();
    private OLSSettingKeyValuePair olsSettingsKeyValue;
    /**
     * Most recent Key text. The next Value in the same pair is stored under it, so a Key must come
     * before its Value.
     */
    private String key;
    /**
     * True between the OLSSettingKeyValuePair start and end tags; Key and Value tags outside such
     * a pair are ignored.
     */
    private boolean olsSettingsPair;
    /**
     * Set by an Exception start tag and cleared once its Message is read, so a Message anywhere
     * else is not taken as an error.
     */
    private boolean insideException;
    /**
     * Map for the current pair, replaced at each pair start so pairs never share entries. Several
     * Key and Value children in one pair go into the same map, and a repeated Key keeps the last
     * value.
     */
    private HashMap<String, Boolean> olsKeyValue = new HashMap<String, Boolean>();

    public OlsSettingsParser() {
        memberInfoObject = new MemberInfo();
    }

    /**
     * Parses the whole document and returns memberInfoObject. Pull-parser, I/O and any other
     * exceptions print a stack trace and return whatever was filled in before them.
     */
    public MemberInfo parse(String data) {

        try {

            final XmlPullParser parser = ParserUtils.newPullParser(data);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                String memberInfoTags;
                switch (eventType) {


                case XmlPullParser.START_TAG:
                    memberInfoTags = new String(parser.getName());

                    if (memberInfoTags.equalsIgnoreCase("Exception")) {
                        insideException = true;

                    } else if (insideException && memberInfoTags.equalsIgnoreCase("Message")) {
                        memberInfoObject.setErrorMessage(parser.nextText());
                        insideException = false;

                    } else if (memberInfoTags.equalsIgnoreCase("SiteId")) {
                        memberInfoObject.setSiteId(parser.nextText());

                    } else if (memberInfoTags.equalsIgnoreCase("IsGuest")) {
                        // Boolean.parseBoolean gives true only for "true" in any letter case, so
                        // missing or other text reads as false; the card flags below follow the
                        // same rule.
                        memberInfoObject.setIsGuest(Boolean.parseBoolean(parser.nextText()));

                    } else if (memberInfoTags.equalsIgnoreCase("OLSSettingKeyValuePair")) {
                        olsSettingsPair = true;
                        olsSettingsKeyValue = new OLSSettingKeyValuePair();
                        olsKeyValue = new HashMap<String, Boolean>();

                    } else if (olsSettingsPair && memberInfoTags.equalsIgnoreCase("Key")) {
                        key = parser.nextText();
                    } else if (olsSettingsPair && memberInfoTags.equalsIgnoreCase("Value")) {
                        // For example, Key "x" followed by Value "TRUE" puts x mapped to true into
                        // this pair's map.
                        olsKeyValue.put(key, Boolean.parseBoolean(parser.nextText()));

                    } else if (memberInfoTags.equalsIgnoreCase("MerchantNumber")) {
                        memberInfoObject.setMerchantNumber(parser.nextText());

                    } else if (memberInfoTags.equalsIgnoreCase("RitaId")) {
                        memberInfoObject.setRitaId(parser.nextText());

                    } else if (memberInfoTags.equalsIgnoreCase("Visa")) {

                        memberInfoObject.setIsVisaCard(Boolean.parseBoolean(parser.nextText()));

                    } else if (memberInfoTags.equalsIgnoreCase("MasterCard")) {
                        memberInfoObject.setIsMasterCard(Boolean.parseBoolean(parser.nextText()));

                    } else if (memberInfoTags.equalsIgnoreCase("Discover")) {
                        memberInfoObject.setIsDiscoverCard(Boolean.parseBoolean(parser.nextText()));

                    } else if (memberInfoTags.equalsIgnoreCase("AmericanExpress")) {
                        memberInfoObject.setIsAmericanExpressCard(Boolean.parseBoolean(parser.nextText()));

                    } else if (memberInfoTags.equalsIgnoreCase("CVV2Required")) {
                        memberInfoObject.setCvvRequired(Boolean.parseBoolean(parser.nextText()));

                    }
                    break;
                case XmlPullParser.END_TAG:
                    memberInfoTags = new String(parser.getName());

                    if (memberInfoTags.equalsIgnoreCase("OLSSettingKeyValuePair")) {
                        // Attaches the current map before storing the pair, then closes the pair
                        // window so that later Key and Value tags are skipped.
                        olsSettingsKeyValue.setOlsKeyValue(olsKeyValue);
                        settingsValuePair.add(olsSettingsKeyValue);
                        olsSettingsPair = false;
                    } else if (memberInfoTags.equalsIgnoreCase("KeyValues") && !settingsValuePair.isEmpty()) {
                        // If no pair was completed, the MemberInfo's settings list is left as it
                        // was.
                        memberInfoObject.setOlSSettingspair(settingsValuePair);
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
            e.printStackTrace();
        }
        return memberInfoObject;
    }

}
