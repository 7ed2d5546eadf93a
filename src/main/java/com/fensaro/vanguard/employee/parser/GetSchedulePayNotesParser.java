/*
 * Builds a list of GetSchedulePayNotes from an XML response, one entry per ScheduleNoteInfo
 * element. A ScheduleNoteInfo start tag makes a new note in a field. Its child tags fill text
 * fields through nextText, and its end tag appends the note to the list. Child tags are ignored
 * until the first note exists.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetSchedulePayNotes;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSchedulePayNotesParser {

	private GetSchedulePayNotes mSchedulePayNotes;
	/**
	 * Never cleared, so calling parse twice on one instance returns a list that also holds the
	 * first call's notes.
	 */
	private final ArrayList<GetSchedulePayNotes> mGetSchedulePayNotesList = new ArrayList<>();

	/**
	 * @param responseFromServer
	 * @return
	 * ArrayList<GetSchedulePayNotes>
	 */
	public ArrayList<GetSchedulePayNotes> parse(String responseFromServer) {
		
		try {
			XmlPullParser xmlPullParser = ParserUtils.newPullParser(responseFromServer);
			String startTag;
			String endTag;
			for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser
					.next()) {
				
				switch (eventType) {
				case XmlPullParser.START_TAG:

					startTag = xmlPullParser.getName();
					// Starting a new note replaces the field; the earlier note is kept only if its
					// end tag already added it.
					if (startTag.equalsIgnoreCase("ScheduleNoteInfo")) {

						mSchedulePayNotes = new GetSchedulePayNotes();
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("PayNoteId")) {
						
						// nextText consumes the element's text and its end tag, so only container
						// end tags reach the END_TAG case.
						mSchedulePayNotes.setPayNoteId(xmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("NoteDate")) {

						mSchedulePayNotes.setNoteDate(xmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("Subject")) {

						mSchedulePayNotes.setSubject(xmlPullParser.nextText());
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("Note")) {

						mSchedulePayNotes.setNote(xmlPullParser.nextText());
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("EmployeeId")) {

						mSchedulePayNotes.setEmployeeId(xmlPullParser.nextText());
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("EmployeeName")) {

						mSchedulePayNotes.setEmployeeName(xmlPullParser.nextText());
						break;
					}

					break;
				case XmlPullParser.END_TAG:
					endTag = xmlPullParser.getName();
					// Both conditions test the same field; a note is added only if one has been
					// started.
					if (checkNullObj() && endTag.equalsIgnoreCase("ScheduleNoteInfo")
							&& mSchedulePayNotes != null) {
						mGetSchedulePayNotesList.add(mSchedulePayNotes);
						break;
					}

					break;
				default:
					break;
				}

			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException io) {
			io.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty when no ScheduleNoteInfo closed; after a parse error, it holds the notes completed
		// before the failure.
		return mGetSchedulePayNotesList;
	}

	/**
	 * Keeps the setters from running before the first ScheduleNoteInfo.
	 */
	private boolean checkNullObj() {
		if (mSchedulePayNotes != null) {
			return true;
		} else {
			return false;
		}
	}

}
