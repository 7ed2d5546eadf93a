/*
 * Builds a CreateUsernamePassword from an XML response by walking pull-parser events and acting
 * only on start tags. Either a result element or a PasswordValidationData element creates the
 * object, and later tags fill it. The three boolean fields record which context has been seen, and
 * they decide where Message and ValidationFailReason text goes. They are instance fields that
 * parse never clears, so they carry over if parse runs again on the same parser.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.CreateUsernamePassword;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreateUsernamePasswordParser {

	private CreateUsernamePassword changePassword;
	private boolean isException;
	private boolean isParentException;
	private boolean isValid;
	
	
	public CreateUsernamePasswordParser() {
	}
	
	/**
	 * Returns null when neither creating element appears. On a parse or read error it prints the
	 * trace and returns whatever was built up to that point.
	 */
	public CreateUsernamePassword parse(String xml) {
		// create a pull parser and link it to the XML string
		XmlPullParser parser;
		try {
			parser = ParserUtils.newPullParser(xml);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				/*
				 * scanning XML for specific elements
				 */

				case XmlPullParser.START_TAG:
					String getKey = parser.getName();
					if (getKey
							.equalsIgnoreCase("Employee_CreateUsernamePasswordResult")) {
						changePassword = new CreateUsernamePassword();
					}
					if (getKey.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}
					// Message and IsSuccess are skipped if they come before a result element.
					if (isParentException && changePassword != null && getKey.equalsIgnoreCase("Message")) {
						changePassword.setErrorMsg(parser.nextText());
					}
					// The flag turns on whenever the tag appears, whatever its text. A Message
					// seen before any Exception or IsException tag is not stored at all.
					if (getKey.equalsIgnoreCase("IsException")) {
						isException = true;
					}
					// A Message already read by the parent-exception test is not read again here.
					if (isException && !isParentException && changePassword != null && getKey.equalsIgnoreCase("Message")) {
						changePassword.setErrorMsg(parser.nextText());
					} else if (changePassword != null && getKey.equalsIgnoreCase("IsSuccess")) {
						// Boolean.parseBoolean gives true only for the text true in any letter
						// case, so 1 or yes yields false.
						changePassword.setIsSuccess(Boolean.parseBoolean(parser
								.nextText()));
					} else  if (getKey.equalsIgnoreCase("PasswordValidationData")) {
						// Replaces any object made by an earlier result element, so an IsSuccess
						// read before this tag is dropped.
						changePassword = new CreateUsernamePassword();
						isValid = true;
					}
					else if (isValid && getKey.equalsIgnoreCase("ValidationFailReason")){
						changePassword.setErrorMsg(parser.nextText());
					}

					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return changePassword;
	}
	
}
