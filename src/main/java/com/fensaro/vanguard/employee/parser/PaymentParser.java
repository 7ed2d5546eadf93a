/*
 * Turns an XML payment reply into a PaymentResponse by walking start and end tags with a pull
 * parser. The constructor's type picks the result element name. That element's start tag creates a
 * Payment, its Status, MemberId, Invoice and TransId children fill it, and its end tag attaches
 * the Payment to the response. A Message becomes the error message once an Exception element, or
 * an IsException of true, has been seen. parse never resets the instance fields, so one call's
 * state carries into the next call on the same instance.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.Payment;
import com.fensaro.vanguard.employee.dataobjects.response.PaymentResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PaymentParser {

	private PaymentResponse paymentResponse;
	private Payment payment;
	private boolean isException;
	/**
	 * Stays null for a type outside the listed values, and then no Payment is created or attached;
	 * for example, type CC selects OLS_ApplyAddParticipantPaymentOnAccountCCResult.
	 */
	private String compValue;
	private boolean exceptionValue;
	private final String type;


	public PaymentParser(String type) {

		this.type = type;
	}





	public PaymentResponse parse(String xml) {

		XmlPullParser parser;

		try {
			parser = ParserUtils.newPullParser(xml);

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
					case XmlPullParser.START_TAG:

						String startTag = parser.getName();


						// type must not be null, since equals is called on it at every start tag.
						if (type.equals("CTA")) {
							compValue = "OLS_ApplyAddParticipantPaymentOnAccountCTAResult";

						} else if(type.equals("GC")) {
							compValue = "OLS_ApplyAddParticipantPaymentOnAccountGCResult";

						} else if(type.equals("CC")) {
							compValue = "OLS_ApplyAddParticipantPaymentOnAccountCCResult";

						}else if(type.equals("CTASS")){
							compValue = "ApplyProductPaymentOnAccounCTAResult";

						}else if(type.equals("GCSS")){
							compValue = "ApplyAddProductPaymentOnAccountGCResult";

						}else if(type.equals("CCSS")){
							compValue = "ApplyProductPaymentOnAccountCCResult";

						}else if(type.equals("CancelScheduleCTA")){
							compValue = "CancelBookingByChargingCancellationFeeUsingCTAResult";

						}else if(type.equals("CancelScheduleGC")){
							compValue = "CancelBookingByChargingCancellationFeeUsingGCResult";

						}else if(type.equals("CancelScheduleCC")){
							compValue = "CancelBookingByChargingCancellationFeeUsingCCResult";

						}else if(type.equals("RemoveMemberCTA")){
							compValue = "Employee_ApplyCancelPaymentOnAccountCTAEmployeePortalResult";

						}else if(type.equals("RemoveMemberGC")){
							compValue = "Employee_ApplyCancelPaymentOnAccountGCEmployeePortalResult";

						}else if(type.equals("RemoveMemberCC")){
							compValue = "Employee_ApplyCancelPaymentOnAccountCCEmployeePortalResult";

						}

						if (startTag.equalsIgnoreCase("Exception")) {
							// set exception value
							isException = true;
						} else if (isException && startTag.equalsIgnoreCase("Message")) {
							paymentResponse = new PaymentResponse();
							paymentResponse.setErrorMessage(parser.nextText());
						} else if (startTag.equalsIgnoreCase("IsException")) {
							// The text is parsed, so only true in any case arms the Message branch
							// below; any other text sets the flag back to false.
							exceptionValue = Boolean.parseBoolean(parser.nextText());
						} else if (exceptionValue && startTag.equalsIgnoreCase("Message")) {
							// Example: <IsException>true</IsException> then
							// <Message>Declined</Message> gives a new response with error message
							// Declined; a later Value start tag replaces it with an empty one.
							paymentResponse = new PaymentResponse();
							paymentResponse.setErrorMessage(parser.nextText());
						} else if (startTag.equalsIgnoreCase("Value")) {
							// The response is created at Value; if the result tag closes before
							// any Value appeared, the end-tag step creates it.
							paymentResponse = new PaymentResponse();
						} else if (startTag.equalsIgnoreCase(compValue)) {
							// payment tag
							payment = new Payment();
						} else if (checkNullObj() && startTag.equalsIgnoreCase("Status")) {

							// Boolean.parseBoolean gives false for any text except true in any
							// case.
							payment.setStatus(Boolean.parseBoolean(parser.nextText()));
						} else if (checkNullObj() && startTag.equalsIgnoreCase("MemberId")) {

							payment.setMemberId(parser.nextText());
						} else if (checkNullObj() && startTag.equalsIgnoreCase("Invoice")) {

							payment.setInvoice(parser.nextText());
						} else if (checkNullObj() && startTag.equalsIgnoreCase("TransId")) {

							payment.setTransId(parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						String endTag = parser.getName();

						if (endTag.equalsIgnoreCase(compValue) && payment != null) {
							// set payment object
							if (paymentResponse == null) {
								paymentResponse = new PaymentResponse();
							}
							paymentResponse.setMemberCartList(payment);
						}
						break;
				}
				eventType = parser.next();

			}
		} catch (XmlPullParserException ex) {
			// Errors are printed, and whatever was built so far, possibly null, is returned.
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return paymentResponse;
	}


	private boolean checkNullObj() {
		return payment != null;
	}
}
