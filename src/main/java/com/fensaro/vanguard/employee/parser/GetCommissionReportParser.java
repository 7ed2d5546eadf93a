/*
 * Reads an XML commission report reply into one CommissionReport holding a format, an HtmlData
 * string and possibly an error message. The report is made when GetEmployeeCommissionResult opens.
 * It is made again when a Value element opens, carrying over any error message read before it. An
 * Exception or IsException element seen before a Message makes that Message the report's error
 * message; a Message with neither is skipped. XML and IO errors are printed, and the report built
 * so far, or null, is returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.CommissionReport;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCommissionReportParser  {

    /**
     * Set by an Exception element; read only to send a later Message to the error message.
     */
    private boolean isParentException;

    /**
     * Set on an IsException element regardless of its text, which is not read.
     */
    private boolean isException;

    /**
     * The report being built and returned; null until the result element opens.
     */
    private CommissionReport mGetInvoiceNumber;

    public CommissionReport parse(final String result) {

        try {
            XmlPullParser parser = ParserUtils.newPullParser(result);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String invoiceBySite = parser.getName();
                        if (invoiceBySite.equalsIgnoreCase("GetEmployeeCommissionResult")) {
                            mGetInvoiceNumber = new CommissionReport();
                        } else if (invoiceBySite.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        } else if (checkNullObj() && isParentException && invoiceBySite.equalsIgnoreCase("Message")) {
                            mGetInvoiceNumber.setErrorMessage(parser.nextText());
                        } else if (invoiceBySite.equalsIgnoreCase("IsException")) {
                            // No text is read from IsException; the element's presence alone sets
                            // the flag.
                            isException = true;
                        }else if (checkNullObj() && isException && invoiceBySite.equalsIgnoreCase("Message")) {
                            mGetInvoiceNumber.setErrorMessage(parser.nextText());
                        } else if (checkNullObj() && invoiceBySite.equalsIgnoreCase("Value")) {
                            // A new report for the Value, keeping an error Message read before it.
                            String errorMessage = mGetInvoiceNumber.getErrorMessage();
                            mGetInvoiceNumber = new CommissionReport();
                            mGetInvoiceNumber.setErrorMessage(errorMessage);
                        } else if (checkNullObj() && invoiceBySite.equalsIgnoreCase("Format")) {
                            // Format and HtmlData are stored as read; the HtmlData text is passed
                            // to setBytes as a string.
                            mGetInvoiceNumber.setFormat(parser.nextText());
                        } else if (checkNullObj() && invoiceBySite.equalsIgnoreCase("HtmlData")) {
                            mGetInvoiceNumber.setBytes(parser.nextText());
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
        // Null if the result element never opened or an error came before it.
        return mGetInvoiceNumber;
    }

    private boolean checkNullObj() {
        return mGetInvoiceNumber != null;
    }

}
