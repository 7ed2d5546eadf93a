/*
 * Builds an EmpAddRemoveAvailByDOW from the XML response of any of several availability
 * operations, reading start tags with a pull parser. A result element creates the object, and
 * later Exception, IsException, Message and Value tags fill it. The isParentException and
 * isException fields route Message text to the error message, the plain message, or both. These
 * flags are instance fields that are not reset, so a reused parser starts with the previous flags.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmpAddRemoveAvailByDOWParser {

	private EmpAddRemoveAvailByDOW empAddRemoveAvailByDOW;
	private boolean isException;
	private boolean isParentException;

	public EmpAddRemoveAvailByDOWParser() {
	}

	public EmpAddRemoveAvailByDOW parse(String xml) {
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
					// Any of eleven result element names creates a fresh object. A second matching
					// tag later in the document would replace the first object along with its
					// fields.
					if(getKey.equalsIgnoreCase("Employee_AddRemoveProviderAvailByDayOfWeekResult")){
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					} else if(getKey.equalsIgnoreCase("Employee_EditProviderAvailByDayOfWeekResult")){ 
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					} else if(getKey.equalsIgnoreCase("Employee_AddProviderAvailBySpecificDateResult")){ 
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					} else if(getKey.equalsIgnoreCase("Employee_EditProviderAvailBySpecificDateResult")){ 
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					} else if(getKey.equalsIgnoreCase("Employee_RemoveProviderAvailBySpecificDateResult")){ 
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					} else if(getKey.equalsIgnoreCase("Employee_AddEditProviderAvailTemplateResult")){ 
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					}  else if(getKey.equalsIgnoreCase("Employee_RemoveProviderAvailTemplateResult")){ 
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					}	else if(getKey.equalsIgnoreCase("Employee_EditProviderAvailTemplateDOWResult")){ 
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					}	else if(getKey.equalsIgnoreCase("Employee_AddProviderAvailTemplateDOWResult")){ 
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					}	else if(getKey.equalsIgnoreCase("Employee_RemoveProviderAvailTemplateDOWResult")){ 
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					}	else if(getKey.equalsIgnoreCase("Employee_RemoveSpecificDateResult")){ 
						empAddRemoveAvailByDOW = new EmpAddRemoveAvailByDOW();
					} else if (getKey.equalsIgnoreCase("Exception")) {
						isParentException = true;
					} else if (checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")) {
						// Text of a Message after an Exception tag goes to both the error message
						// and the plain message, so callers reading either field see it.
						String errMsg = parser.nextText();
						empAddRemoveAvailByDOW.setErrorMsg(errMsg);
						empAddRemoveAvailByDOW.setMessage(errMsg);
					} else if (checkNullObj() && getKey.equalsIgnoreCase("IsException")) {
						// Takes the element's parsed text, so IsException false followed by
						// Message Saved stores Saved through setMessage, while true sends it to
						// setErrorMsg.
						isException = Boolean.parseBoolean(parser.nextText());
						empAddRemoveAvailByDOW.setIsException(isException);
					} else if (checkNullObj() && isException && getKey.equalsIgnoreCase("Message")) {
						empAddRemoveAvailByDOW.setErrorMsg(parser.nextText());
					} else if (checkNullObj() && getKey.equalsIgnoreCase("Message")) {
						empAddRemoveAvailByDOW.setMessage(parser.nextText());
					} else if (checkNullObj() && getKey.equalsIgnoreCase("Value")) {
						empAddRemoveAvailByDOW.setValue(parser.nextText());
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

		// Null if no result element was seen; after a caught error, the object as filled so far.
		return empAddRemoveAvailByDOW;
	}
	
	/**
	 * Guards each field branch so tags that come before a result element are skipped instead of
	 * being written to a null object.
	 */
	private boolean checkNullObj(){
		return empAddRemoveAvailByDOW != null ;
	}
}
