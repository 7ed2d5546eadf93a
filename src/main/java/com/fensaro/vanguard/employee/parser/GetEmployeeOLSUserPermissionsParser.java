// Root element: GetEmployeeOLSUserPermissionsResult
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetEmployeeOLSUserPermissions;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns the OLS user permissions response into one GetEmployeeOLSUserPermissions. Returns null
 * unless the result element appears; flags and errors before it are ignored. A Message after an
 * Exception or IsException element becomes the error message.
 */
public class GetEmployeeOLSUserPermissionsParser {

	/**
	 * Null until the result element opens; every child branch checks it first, and parse returns
	 * it as is, so a response without that element gives null.
	 */
	private GetEmployeeOLSUserPermissions olsUserPermissions;
	/**
	 * Set by an IsException element and never cleared, so it applies to every later Message in the
	 * same parse.
	 */
	private boolean isException;
	/**
	 * Set by an Exception element even before the result object exists. Neither flag is ever
	 * reset, so a second parse on the same object starts with the flags and the result of the
	 * first.
	 */
	private boolean isParentException;

	public GetEmployeeOLSUserPermissions parse(String xmlData) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlData);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					// A second result element would replace the object and drop what was read into
					// the first.
					if (name.equalsIgnoreCase("GetEmployeeOLSUserPermissionsResult")) {
						olsUserPermissions = new GetEmployeeOLSUserPermissions();
					} else if (name.equalsIgnoreCase("Exception")) {
						isParentException = true;
					} else if (checkNullObj() && isParentException && name.equalsIgnoreCase("Message")) {
						olsUserPermissions.setErrorMsg(parser.nextText());
					} else if (checkNullObj() && name.equalsIgnoreCase("IsException")) {
						// Set by the element's presence alone; the parsed text is stored separately.
						isException = true;
						// parseBoolean gives true only for the text true in any letter case, so
						// empty or any other text is stored as false.
						olsUserPermissions.setIsException(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && isException && name.equalsIgnoreCase("Message")) {
						olsUserPermissions.setErrorMsg(parser.nextText());
					} else if (checkNullObj() && name.equalsIgnoreCase("HasSchedulerGraphViewAdd")) {
						olsUserPermissions.setHasSchedulerGraphViewAdd(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("HasSchedulerGraphViewEdit")) {
						olsUserPermissions.setHasSchedulerGraphViewEdit(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("HasSchedulerPreferredClientList")) {
						olsUserPermissions.setHasSchedulerPreferredClientList(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("HasSchedulerProviderAvailabiliy")) {
						olsUserPermissions.setHasSchedulerProviderAvailabiliy(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("HasAddNewMembers")) {
						olsUserPermissions.setHasAddNewMembers(Boolean.parseBoolean(parser.nextText()));
					} else if (checkNullObj() && name.equalsIgnoreCase("SiteId")) {
						olsUserPermissions.setSiteId(parser.nextText());
					}
					break;
				default:
					break;
				}
				// nextText leaves the parser on the element's end tag, so this step moves past it
				// without skipping a sibling.
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return olsUserPermissions;
	}

	private boolean checkNullObj() {
		return olsUserPermissions != null;
	}

}
