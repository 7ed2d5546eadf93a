/*
 * Parses an XML reply listing employee portal categories into a list of
 * GetCategoriesEmployeePortal entries. The list is made when the GetCategoriesEmployeePortalResult
 * element opens. Each CategoryInfo element makes an entry, its children fill it, and the
 * CategoryInfo end tag appends it. A Message element is stored on the current category, as an
 * error message if an Exception element came earlier; it is skipped when no category exists yet.
 * Errors are printed, and the list as built so far is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetCategoriesEmployeePortal;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCategoriesEmployeePortalParser {

    private GetCategoriesEmployeePortal getCategoriesEmployeePortal;
    /**
     * Null until the result element opens; each opening replaces it with a new empty list.
     */
    private ArrayList<GetCategoriesEmployeePortal> getCategoriesEmployeePortalArrayList;
    /**
     * Once an Exception element opens, this stays true for the rest of the parse, so every later
     * Message becomes an error message.
     */
    private boolean isParentException;

    public ArrayList<GetCategoriesEmployeePortal> parse(final String result) {

        try {
            XmlPullParser parser = ParserUtils.newPullParser(result);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("GetCategoriesEmployeePortalResult")) {
                            // A fresh list per result element means each parse call that reaches
                            // it returns a new list rather than appending to an old one.
                            getCategoriesEmployeePortalArrayList = new ArrayList<>();
                        }else if (tagName.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        }else if (checkNullObj() && isParentException && tagName.equalsIgnoreCase("Message")) {
                            // The Exception case is tested first, so the plain Message branch runs
                            // only when no Exception element has been seen.
                            getCategoriesEmployeePortal.setErrorMsg(parser.nextText());
                        }else if (checkNullObj() && tagName.equalsIgnoreCase("Message")) {
                            getCategoriesEmployeePortal.setMessage(parser.nextText());
                        }else if (tagName.equalsIgnoreCase("CategoryInfo")) {
                            // A new entry per CategoryInfo; fields set on the previous entry stay
                            // with it.
                            getCategoriesEmployeePortal = new GetCategoriesEmployeePortal();
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("CategoryId")) {
                            // Integer.parseInt throws NumberFormatException on empty or
                            // non-numeric text. That type is not among the ones caught below, so
                            // it propagates out of parse.
                            getCategoriesEmployeePortal.setCategoryId(Integer.parseInt(parser.nextText()));
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("CategoryGuid")) {
                            getCategoriesEmployeePortal.setCategoryGuid(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("CategoryName")) {
                            getCategoriesEmployeePortal.setCategoryName(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("CategoryDesc")) {
                            getCategoriesEmployeePortal.setCategoryDesc(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("ModuleFor")) {
                            getCategoriesEmployeePortal.setModuleFor(parser.nextText());
                        } else if (checkNullObj() && tagName.equalsIgnoreCase("ImageModifiedTicks")) {
                            // Parsed as a long, so a value such as 638000000000000000 fits where
                            // an int would overflow; bad text throws as with CategoryId.
                            getCategoriesEmployeePortal.setImageModifiedTicks(Long.parseLong(parser.nextText()));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                            String endTag = parser.getName();
                            // The entry check keeps a closing tag with no opening entry from
                            // adding null. The entry field itself is not cleared after it is
                            // added.
                            if (checkNullObj() && endTag.equalsIgnoreCase("CategoryInfo")
                            && getCategoriesEmployeePortal != null) {
                                getCategoriesEmployeePortalArrayList.add(getCategoriesEmployeePortal);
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
        }
        // Null if no result element was seen.
        return getCategoriesEmployeePortalArrayList;
    }

    private boolean checkNullObj() {
        return getCategoriesEmployeePortal != null;
    }

}
