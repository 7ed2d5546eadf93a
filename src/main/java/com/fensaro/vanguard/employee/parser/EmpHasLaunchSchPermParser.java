/*
 * Builds an EmpHasLaunchSchPerm from an XML response by reading start tags with a pull parser. The
 * result element creates the object, and later Exception, IsException, Message and Value tags fill
 * it. The isParentException and isException fields decide whether Message text is kept as an error
 * or as a plain message. They persist on the instance between parse calls.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmpHasLaunchSchPerm;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmpHasLaunchSchPermParser {
	
	private EmpHasLaunchSchPerm emphasLaunchSchPermission;
	private boolean isException;
	private boolean isParentException;
	
	
	public EmpHasLaunchSchPermParser() {
	}
	
	public EmpHasLaunchSchPerm parse(String xml) {
		
		/* create a pull parser and link it to the XML string*/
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
					if(getKey.equalsIgnoreCase("Employee_HasLaunchSchedulerPermissionResult")){
						emphasLaunchSchPermission = new EmpHasLaunchSchPerm();
					}
					else if (getKey.equalsIgnoreCase("Exception")) {
						isParentException = true;
					} 
					else if (checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")) {
						emphasLaunchSchPermission.setErrorMsg(parser.nextText());
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("IsException")){
						// True as soon as the tag appears, regardless of its text. For example,
						// IsException false then Message Denied still stores Denied as the error
						// message.
						isException = true;
						emphasLaunchSchPermission.setIsException(Boolean.parseBoolean(parser.nextText()));
					}
					else if (checkNullObj() && isException && getKey.equalsIgnoreCase("Message")) {
						emphasLaunchSchPermission.setErrorMsg(parser.nextText());
					}
					else if(checkNullObj() && getKey.equalsIgnoreCase("Message")){
						emphasLaunchSchPermission.setMessage(parser.nextText());
					}
					else if (checkNullObj() && getKey.equalsIgnoreCase("Value")) {
						emphasLaunchSchPermission.setValue(parser.nextText());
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
		
		// Null if no result element appeared; after a caught error, whatever had been filled so
		// far.
		return emphasLaunchSchPermission;
	}
	
	private boolean checkNullObj(){
		return emphasLaunchSchPermission != null ;
	}
	

}
