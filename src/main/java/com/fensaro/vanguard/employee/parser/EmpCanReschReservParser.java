/*
 * Builds an EmpCanResheduleResrv from an XML response by reading start tags with a pull parser.
 * The result element creates the object, after which Exception, IsException, Message and Value
 * tags fill it. Two flag fields steer Message text either to the error message or to the plain
 * message. Those flags are instance fields that parse does not reset.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCanResheduleResrv;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmpCanReschReservParser {
	
	private EmpCanResheduleResrv empCanResheduleResrv;
	private boolean isException;
	private boolean isParentException;
	
	public EmpCanReschReservParser() {
	}
	
	public EmpCanResheduleResrv parse(String xml) {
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
							.equalsIgnoreCase("Employee_CanResechuleReservationResult")) {
						empCanResheduleResrv = new EmpCanResheduleResrv();
					} else if (getKey.equalsIgnoreCase("Exception")) {
						isParentException = true;
					} else if (checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")) {
						empCanResheduleResrv.setErrorMsg(parser.nextText());
					} else if(checkNullObj() && getKey.equalsIgnoreCase("IsException")){
						// Set true on the tag alone, not from its text, so IsException false still
						// sends later Message text to setErrorMsg.
						isException = true;
						empCanResheduleResrv.setIsException(Boolean.parseBoolean(parser.nextText()));
					} else if(checkNullObj() && isException && getKey.equalsIgnoreCase("Message")){
						empCanResheduleResrv.setErrorMsg(parser.nextText());						
					}  else if(checkNullObj() && getKey.equalsIgnoreCase("Message")){
						empCanResheduleResrv.setMessage(parser.nextText());
					}else if (checkNullObj() && getKey.equalsIgnoreCase("Value")) {
						empCanResheduleResrv.setValue(parser.nextText());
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

		// Null when no result element was read; after a caught error, the object as far as it was
		// filled.
		return empCanResheduleResrv;
	}
	
	private boolean checkNullObj(){
		return empCanResheduleResrv != null ;
	}

}
