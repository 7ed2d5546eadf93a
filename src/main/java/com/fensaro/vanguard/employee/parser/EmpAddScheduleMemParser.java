/*
 * Builds an EmpAddScheduleMember from an XML response by reading start tags with a pull parser.
 * The result element creates the object, and later IsException, HasPaidBySeriesSale, Message and
 * Success tags set its fields. Tags before the result element are skipped by checkNullObj.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmpAddScheduleMember;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmpAddScheduleMemParser {
	
	private EmpAddScheduleMember empAddSchMember;
	private boolean isException;
	private boolean isParentException;
	
	public EmpAddScheduleMemParser() {
	}
	
	public EmpAddScheduleMember parse(String xml) {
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
					if(getKey.equalsIgnoreCase("Employee_AddScheduleMemberResult")){
						empAddSchMember = new EmpAddScheduleMember();
					}
					else if (getKey.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("IsException")){
						isException = true;
						// Boolean.parseBoolean yields true only for the text true in any letter
						// case, and false for anything else, such as 1.
						empAddSchMember.setIsException(Boolean.parseBoolean(parser.nextText()));
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("HasPaidBySeriesSale")){
						empAddSchMember.setHasPaidBySeriesSale(Boolean.parseBoolean(parser.nextText()));
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("Message")){
						empAddSchMember.setMessage(parser.nextText());
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("Success")){
						empAddSchMember.setSuccess(Boolean.parseBoolean(parser.nextText()));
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

		// Null if no result element appeared; on a caught error, the object as filled so far.
		return empAddSchMember;
	}
	
	private boolean checkNullObj(){
		return empAddSchMember != null ;
	}

}
