/*
 * Builds an EmpCanAddMemberToSch from an XML response by reading start tags with a pull parser.
 * The result element creates the object, and later tags fill its exception flag, messages,
 * HasPaidBySeriesSale and Success. The isParentException and isException fields decide whether a
 * Message is stored as an error or as a plain message. They stay set across parse calls on one
 * instance.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCanAddMemberToSch;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmpCanAddMemToScheduleParser {
	
	private EmpCanAddMemberToSch empCanAddMemberToSch;
	private boolean isException;
	private boolean isParentException;
	
	public EmpCanAddMemToScheduleParser() {
	}
	
	public EmpCanAddMemberToSch parse(String xml) {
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
					if(getKey.equalsIgnoreCase("Employee_CanAddMemberToScheduleResult")){
						empCanAddMemberToSch = new EmpCanAddMemberToSch();
					}
					else if (getKey.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}
					else if (checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")) {
						empCanAddMemberToSch.setErrorMsg(parser.nextText());
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("IsException")){
						// The flag becomes true whenever the tag appears, whatever its text. With
						// IsException false followed by Message Busy, Busy still lands in
						// setErrorMsg.
						isException = true;
						empCanAddMemberToSch.setIsException(Boolean.parseBoolean(parser.nextText()));
					}
					else if (checkNullObj() && isException && getKey.equalsIgnoreCase("Message")) {
						empCanAddMemberToSch.setErrorMsg(parser.nextText());
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("HasPaidBySeriesSale")){
						empCanAddMemberToSch.setHasPaidBySeriesSale(Boolean.parseBoolean(parser.nextText()));
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("Message")){
						empCanAddMemberToSch.setMessage(parser.nextText());
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("Success")){
						empCanAddMemberToSch.setSuccess(Boolean.parseBoolean(parser.nextText()));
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

		// Null without a result element; after a caught error, the partly filled object.
		return empCanAddMemberToSch;
	}
	
	private boolean checkNullObj(){
		return empCanAddMemberToSch != null ;
	}
	

}
