/*
 * Reads one card-on-file result from XML into a single object, which is created at the
 * GetMemberCardOnFileInfoResult start tag. That object is returned at the end, or null if the tag
 * never appears. The flags isParentException and isException stay set for the rest of the pass
 * once raised, so each later Message tag is read as the error text. RefrenceId and SourceTable are
 * copied as text. Parse and I/O errors are printed, and the object as far as it was filled is
 * returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberCardOnFileInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetMemberCardOnFileInfoParser {

	private GetMemberCardOnFileInfo memberCardOnFileInfo;
	private boolean isParentException;
	private boolean isException;

	public GetMemberCardOnFileInfo parse(String xmlData) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlData);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("GetMemberCardOnFileInfoResult")) {
						memberCardOnFileInfo = new GetMemberCardOnFileInfo();
					}
					if (name.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}
					// A Message that comes before the result tag is skipped here and below, as there is no
					// object yet.
					if(isParentException && memberCardOnFileInfo != null && name.equalsIgnoreCase("Message")){
						memberCardOnFileInfo.setErrorMsg(parser.nextText());
					}
					// Only the tag's presence raises the flag and its text is never read, so even
					// an IsException of false sets it.
					if(name.equalsIgnoreCase("IsException")){
						isException = true;
					}
					if(isException && memberCardOnFileInfo != null && name.equalsIgnoreCase("Message")){
						memberCardOnFileInfo.setErrorMsg(parser.nextText());
					}
					else if (name.equalsIgnoreCase("RefrenceId")) {
						memberCardOnFileInfo.setRefrenceId(parser.nextText());
					}
					else if (name.equalsIgnoreCase("SourceTable")) {
						memberCardOnFileInfo.setSourceTable(parser.nextText());
					}
					break;
				default:
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return memberCardOnFileInfo;
	}
}
