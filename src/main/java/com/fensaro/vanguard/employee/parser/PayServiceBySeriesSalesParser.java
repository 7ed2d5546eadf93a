// Root element: Employee_PayServiceBySeriesSalesResult
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetInvoiceNumberBySite;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the result of paying a service with series sales (Value) into a GetInvoiceNumberBySite.
 * The result object is created up front, so parse never returns null; errorMsg stays null unless an
 * Exception or IsException element is followed by a Message.
 */
public class PayServiceBySeriesSalesParser {

    private boolean isParentException;

    private boolean isException;

    private final GetInvoiceNumberBySite mGetInvoiceNumber;

    public PayServiceBySeriesSalesParser() {
        mGetInvoiceNumber = new GetInvoiceNumberBySite();
    }

    public GetInvoiceNumberBySite parse(final String result) {

        try {
            XmlPullParser parser = ParserUtils.newPullParser(result);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String invoiceBySite = parser.getName();
                        if (invoiceBySite.equalsIgnoreCase("Exception")) {
                            // Exception and IsException only set flags; they route a later Message
                            // into the error text.
                            isParentException = true;
                        } else if (isParentException && invoiceBySite.equalsIgnoreCase("Message")) {
                            mGetInvoiceNumber.setErrorMsg(parser.nextText());
                        } else if (invoiceBySite.equalsIgnoreCase("IsException")) {
                            isException = true;
                        } else if (isException && invoiceBySite.equalsIgnoreCase("Message")) {
                            mGetInvoiceNumber.setErrorMsg(parser.nextText());
                        } else if (invoiceBySite.equalsIgnoreCase("Value")) {
                            mGetInvoiceNumber.setValue(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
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
        return mGetInvoiceNumber;
    }

}
