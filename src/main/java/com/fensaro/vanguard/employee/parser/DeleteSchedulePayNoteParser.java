/*
 * Builds a DeleteSchedulePayNote from an XML response by scanning start tags with a pull parser.
 * The result element creates the object, and every field branch first checks checkNullObj, so tags
 * before it are ignored. The isParentException and isException fields decide whether a Message
 * becomes the error message or the plain message, and they persist across calls on one instance.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.DeleteSchedulePayNote;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeleteSchedulePayNoteParser {
	
	private DeleteSchedulePayNote deleteSchPaynote;
	private boolean isException;
	private boolean isParentException;
	
	
	public DeleteSchedulePayNoteParser() {
		
	}
	
	public DeleteSchedulePayNote parse(String xml) {
		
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
							.equalsIgnoreCase("Employee_DeleteSchedulePayNoteResult")) {
						deleteSchPaynote = new DeleteSchedulePayNote();

					} else if (getKey.equalsIgnoreCase("Exception")) {
						isParentException = true;
					} else if (checkNullObj() && isParentException && getKey.equalsIgnoreCase("Message")) {
						deleteSchPaynote.setErrorMsg(parser.nextText());
					} else if (checkNullObj() && getKey.equalsIgnoreCase("IsException")) {
						// isException follows the element's text.
						isException = Boolean.parseBoolean(parser.nextText());
						deleteSchPaynote.setIsException(isException);
					} else if (checkNullObj() && isException && getKey.equalsIgnoreCase("Message")) {
						deleteSchPaynote.setErrorMsg(parser.nextText());
					}  else if(checkNullObj() && getKey.equalsIgnoreCase("Message")){
						deleteSchPaynote.setMessage(parser.nextText());
					} else if (checkNullObj() && getKey.equalsIgnoreCase("Value")) {
						deleteSchPaynote.setValue(parser.nextText());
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
		// After a parse or read error the trace is printed and the partly filled object, or null,
		// is returned.
		return deleteSchPaynote;
		
	}
	
	private boolean checkNullObj(){
		return deleteSchPaynote != null ;
	}

}
