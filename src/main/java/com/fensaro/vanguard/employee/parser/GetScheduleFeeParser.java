/*
 * Builds one GetScheduleFee from an XML fee response by walking the pull-parser events once and
 * matching tag names without regard to case. A Value tag or an Exception/Message pair creates the
 * result object. Tax and the fee rows then fill it, and the rows gathered in a list are attached
 * when ScheduleFees closes. The instance fields carry state from one event to the next, so tags
 * must arrive in that order: the result before Tax, and each ScheduleFeeInfo before its Fee and
 * Description.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetScheduleFee;
import com.fensaro.vanguard.employee.dataobjects.response.ScheduleFeeInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetScheduleFeeParser {

	private GetScheduleFee mGetScheduleFee;
	/**
	 * Set by the first Exception tag and never cleared, so any later Message tag is read as the
	 * error text.
	 */
	private boolean misParentException;
	private ScheduleFeeInfo scheduleFeeInfo;
	/**
	 * Fee and Description are only read once a ScheduleFees tag has been seen, so same-named tags
	 * that come earlier are ignored.
	 */
	private boolean isScheduleFee;

	private ArrayList<ScheduleFeeInfo> scheduleFeeInfoList = new ArrayList<>();

	/**
	 * @param responServer
	 * @return GetScheduleFee
	 */
	public GetScheduleFee parse(String responServer) {

		try {
			XmlPullParser xmlPullParser = ParserUtils.newPullParser(responServer);
			for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String startTag = xmlPullParser.getName();
					if (startTag.equalsIgnoreCase("Exception")) {
						misParentException = true;
					}
					if(misParentException && startTag.equalsIgnoreCase("Message")) {
						mGetScheduleFee = new GetScheduleFee();
						// nextText returns the element's text and leaves the parser on Message's
						// end tag, which the loop's next() steps past; the error result replaces
						// any object a Value tag made earlier.
						mGetScheduleFee.setErrMessage(xmlPullParser.nextText());
						break;
					}
					if (startTag.equalsIgnoreCase("Value")) {
						mGetScheduleFee = new GetScheduleFee();
						break;
					}

					if (startTag.equalsIgnoreCase("Tax")) {
						mGetScheduleFee.setTax(xmlPullParser.nextText());
						break;
					}
					if (startTag.equalsIgnoreCase("ScheduleFees")) {
						isScheduleFee = true;
						break;
					}
					if (startTag.equalsIgnoreCase("ScheduleFeeInfo")) {
						scheduleFeeInfo = new ScheduleFeeInfo();
						break;
					}
					if (isScheduleFee && startTag.equalsIgnoreCase("Fee")) {
						scheduleFeeInfo.setFee(String.valueOf(xmlPullParser.nextText()));
						break;
					}

					if (isScheduleFee && startTag.equalsIgnoreCase("Description")) {
						scheduleFeeInfo.setDescription(xmlPullParser.nextText());
						break;
					}

					break;
				case XmlPullParser.END_TAG:
					String endTag = xmlPullParser.getName();
					if (endTag.equalsIgnoreCase("ScheduleFeeInfo")) {
						scheduleFeeInfoList.add(scheduleFeeInfo);
						break;
					}
					if (endTag.equalsIgnoreCase("ScheduleFees")) {
						// An empty fee block leaves the result's fee list unset rather than
						// setting it to an empty list.
						if (!scheduleFeeInfoList.isEmpty()) {
							mGetScheduleFee.setScheduleFeeInfo(scheduleFeeInfoList);
						}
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
		}
		// Null when neither a Value tag nor an error Message appeared; on an XML or read error, it
		// is whatever was built before the failure.
		return mGetScheduleFee;

	}

}
