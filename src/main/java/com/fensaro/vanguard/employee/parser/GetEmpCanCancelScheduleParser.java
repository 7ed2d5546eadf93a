// Root element: Employee_CanCancelScheduleResult
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCanCancelScheduleResp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the Employee_CanCancelSchedule reply: Success, HasPaidBySeriesSale, MessageType, Message,
 * and the Exception/IsException error form.
 */
public class GetEmpCanCancelScheduleParser {

	private final EmpCanCancelScheduleResp empCanCancelScheduleResp;
	/**
	 * Neither flag is ever reset, even between calls on the same instance. Once one is set, every
	 * later Message is read as the error message.
	 */
	private boolean isException;
	private boolean isParentException;

	/**
	 * The result object is created up front, so parse never returns null: the presenter hands it
	 * to the screen without a check.
	 */
	public GetEmpCanCancelScheduleParser() {
		empCanCancelScheduleResp = new EmpCanCancelScheduleResp();
	}

	/**
	 * Parse and read errors are only printed, and the partly filled object is returned. errorMsg
	 * stays null unless an Exception or IsException element is followed by a Message.
	 */
	public EmpCanCancelScheduleResp parse(String xml) {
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
					if (getKey.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}
					else if (isParentException && getKey.equalsIgnoreCase("Message")) {
						empCanCancelScheduleResp.setErrorMsg(parser.nextText());
					}
					else if (getKey.equalsIgnoreCase("IsException")) {
						// Set by the element's presence alone, so IsException with the text
						// "false" still sends later Message elements to the error message.
						isException = true;
						empCanCancelScheduleResp.setIsException(Boolean.parseBoolean(parser.nextText()));
					}
					else if (isException && getKey.equalsIgnoreCase("Message")) {
						empCanCancelScheduleResp.setErrorMsg(parser.nextText());
					}
					else if (getKey.equalsIgnoreCase("HasPaidBySeriesSale")) {
						empCanCancelScheduleResp.setHasPaidBySeriesSale(Boolean.parseBoolean(parser.nextText()));
					}
					else if (getKey.equalsIgnoreCase("MessageType")) {
						empCanCancelScheduleResp.setMessageType(parser.nextText());
					}
					else if (getKey.equalsIgnoreCase("Message")) {
						empCanCancelScheduleResp.setMessage(parser.nextText());
					}
					else if (getKey.equalsIgnoreCase("Success")) {
						// Any text other than a case-insensitive true, including an empty element,
						// reads as false.
						empCanCancelScheduleResp.setSuccess(Boolean.parseBoolean(parser.nextText()));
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

		return empCanCancelScheduleResp;
	}

}
