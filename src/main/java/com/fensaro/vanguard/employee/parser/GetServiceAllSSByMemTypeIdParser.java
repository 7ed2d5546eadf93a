/*
 * Collects service series sales entries from an XML response into a list of
 * GetServiceAllSSByMemTypeId. Each ServiceSeriesSalesInfo start tag creates the current entry. The
 * eight child tags copy their text into it, and the element's end tag appends it. All values are
 * kept as strings just as read, with no number parsing, so a Price or SSQuantity text is stored
 * unchanged.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceAllSSByMemTypeId;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetServiceAllSSByMemTypeIdParser {

	/**
	 * The entry being filled; it keeps pointing at the last entry after that entry is added.
	 */
	private GetServiceAllSSByMemTypeId mGetServiceAllSSByMem;
	/**
	 * Created once and never cleared, so it is shared across parse calls on the same instance.
	 */
	private final ArrayList<GetServiceAllSSByMemTypeId> mGetServiceAllSSByMemTypeIdList = new ArrayList<>();

	/**
	 * @param responseFromServer
	 * @return ArrayList<GetServiceAllSSByMemTypeId>
	 */
	public ArrayList<GetServiceAllSSByMemTypeId> parse(String responseFromServer) {
		try {
			XmlPullParser xmlPullParser = ParserUtils.newPullParser(responseFromServer);
			String startTag;
			for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser
					.next()) {

				switch (eventType) {
				case XmlPullParser.START_TAG:

					startTag = xmlPullParser.getName();
					// Names match without regard to case, so "serviceseriessalesinfo" would also
					// start an entry.
					if (startTag.equalsIgnoreCase("ServiceSeriesSalesInfo")) {

						mGetServiceAllSSByMem = new GetServiceAllSSByMemTypeId();
						break;
					}
					// Every field branch checks the current entry first, so child tags that appear
					// before any ServiceSeriesSalesInfo are skipped instead of raising a
					// NullPointerException.
					if (checkNullObj() && startTag.equalsIgnoreCase("IncrementNumber")) {

						mGetServiceAllSSByMem.setIncrementNumber(xmlPullParser.nextText());
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("IncrementDisplay")) {

						mGetServiceAllSSByMem.setIncrementDisplay(xmlPullParser.nextText());
						break;
					}

					if (checkNullObj() && startTag.equalsIgnoreCase("ServiceName")) {

						mGetServiceAllSSByMem.setServiceName(xmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("ProductId")) {

						mGetServiceAllSSByMem.setProductId(xmlPullParser.nextText());
						break;

					}
					if (checkNullObj() && startTag.equalsIgnoreCase("RedeemFor")) {

						mGetServiceAllSSByMem.setRedeemFor(xmlPullParser.nextText());
						break;

					}
					if (checkNullObj() && startTag.equalsIgnoreCase("SSDescription")) {

						mGetServiceAllSSByMem.setsSDescription(xmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("SSQuantity")) {

						mGetServiceAllSSByMem.setsSQuantity(xmlPullParser.nextText());
						break;
					}
					if (checkNullObj() && startTag.equalsIgnoreCase("Price")) {

						mGetServiceAllSSByMem.setPrice(xmlPullParser.nextText());
						break;

					}

					// Unknown tags fall through to here and are ignored.
					break;
				case XmlPullParser.END_TAG:
					String endTag = xmlPullParser.getName();
					// nextText already consumed each field's end tag, so the only end tag this
					// case acts on is the entry's own.
					if (checkNullObj() && endTag.equalsIgnoreCase("ServiceSeriesSalesInfo")) {
						mGetServiceAllSSByMemTypeIdList.add(mGetServiceAllSSByMem);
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
		// Empty if no entry closed; after an error, it holds the entries finished before the
		// failure.
		return mGetServiceAllSSByMemTypeIdList;
	}

	/**
	 * True once a ServiceSeriesSalesInfo start tag has been seen.
	 */
	private boolean checkNullObj() {
		if (mGetServiceAllSSByMem != null) {
			return true;
		} else {
			return false;
		}
	}

}
