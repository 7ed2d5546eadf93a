/*
 * Builds an EmpCancelSchWithRefSSOpt from an XML response by reading start tags with a pull
 * parser. The result element creates the object, and each later branch requires it. An Exception
 * tag marks the object as an exception and lets Message text through as the error message.
 * Success, MessageType and HasPaidBySeriesSale fill the remaining fields.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCancelSchWithRefSSOpt;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmpCancelSchWithRefSSOptParser {
	
	
	private EmpCancelSchWithRefSSOpt empCancelSchWithRefSSOpt;
	private boolean isException;
	private boolean isParentException;
	
	public EmpCancelSchWithRefSSOptParser() {
	}
	
	public EmpCancelSchWithRefSSOpt parse(String xml) {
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
					if(getKey.equalsIgnoreCase("Employee_CancelScheduleWithRefundSeriesSaleOptionResult")){
						empCancelSchWithRefSSOpt = new EmpCancelSchWithRefSSOpt();
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("Exception")){
						isParentException = true;
						empCancelSchWithRefSSOpt.setIsException(isParentException);
					}
					else if(checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")){
						empCancelSchWithRefSSOpt.setErrorMsg(parser.nextText());
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("IsException")){
						isException = true;
						empCancelSchWithRefSSOpt.setIsException(Boolean.parseBoolean(parser.nextText()));
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("Success")){
						empCancelSchWithRefSSOpt.setSuccess(Boolean.parseBoolean(parser.nextText()));
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("MessageType")){
						empCancelSchWithRefSSOpt.setMessageType(parser.nextText());
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("HasPaidBySeriesSale")){
						empCancelSchWithRefSSOpt.setHasPaidBySeriesSale(Boolean.parseBoolean(parser.nextText()));
					}
					
					break;
				}

				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return empCancelSchWithRefSSOpt;
	}
	
	private boolean checkNullObj(){
		return empCancelSchWithRefSSOpt != null ;
	}

}
