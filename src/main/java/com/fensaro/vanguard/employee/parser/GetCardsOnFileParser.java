/*
 * Builds a list of CreditCard objects, one per CreditCardInfo element of an XML reply, in document
 * order. A CreditCardInfo start tag creates a card, its child tags set the card's fields from
 * their text, and the matching end tag appends the card to the list. Child tags are matched
 * case-insensitively and are written to the card made last. XML and IO errors are printed, and the
 * cards appended so far are returned; the list is never null.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.CreditCard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCardsOnFileParser  {

    /**
     * The card currently being filled. It is only ever replaced, never cleared, so after its end
     * tag it still refers to the last card.
     */
    private CreditCard mGetCardsOnFile;

    /**
     * One list per parser instance; repeated parse calls on the same instance keep appending to
     * it.
     */
    private final List<CreditCard> mGetCardsOnFileList = new ArrayList<CreditCard>();

    public List<CreditCard> parse(String result) {

        try {
            XmlPullParser parser = ParserUtils.newPullParser(result);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("CreditCardInfo")) {
                            // Each CreditCardInfo starts a fresh card, so the fields of one card
                            // never carry into the next.
                            mGetCardsOnFile = new CreditCard();
                        } else if (tagName.equalsIgnoreCase("AUTODRAFTID")) {
                            mGetCardsOnFile.setAutoDraftID(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("AutoDraftGuid")) {
                            mGetCardsOnFile.setAutoDraftGUID(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("MEMFINANCEID")) {
                            mGetCardsOnFile.setMemberFinanceID(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CARDNAME")) {
                            mGetCardsOnFile.setCardName(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CARDNUMBER")) {
                            // Card number, expiry and zip are kept exactly as the reply text, with
                            // no formatting or checks here.
                            mGetCardsOnFile.setCardNumber(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CCADDRESS")) {
                            mGetCardsOnFile.setCcAddress(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CARDEXPIREDATE")) {
                            mGetCardsOnFile.setCardExpirationDate(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CCADDRESS")) {
                            mGetCardsOnFile.setCcAddress(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CCZIP")) {
                            mGetCardsOnFile.setCcZip(parser.nextText());
                        }else if (tagName.equalsIgnoreCase("AllowCardAtPOS")) {
                            // parseBoolean is true only for the text true, ignoring case; any
                            // other text gives false.
                            mGetCardsOnFile.setAllowCardAtPOS(Boolean.parseBoolean(parser.nextText()));
                        }else if (tagName.equalsIgnoreCase("CardHolderName")) {
                            mGetCardsOnFile.setCardHolderName(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        // The null check stops a closing CreditCardInfo with no opening one from
                        // adding null.
                        if (endTag.equalsIgnoreCase("CreditCardInfo")
                                && mGetCardsOnFile != null) {
                            mGetCardsOnFileList.add(mGetCardsOnFile);
                        }
                        break;
                    default:
                }
                // After nextText the parser sits on the element's end tag, so next() moves past it
                // without reading the text a second time.
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Empty when no card closed before the end of the document or before an error.
        return mGetCardsOnFileList;
    }
}
