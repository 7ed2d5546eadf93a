// Root elements: Employee_GetProviderAvailByDayOfWeekResult and Employee_GetProviderAvailTemplateResult
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the day-of-week availability of a provider and the slots of one availability template.
 * Each ProviderAvailByDayOfWeekInfo or ProviderAvailTemplateDayOfWeekInfo element becomes one
 * ProviderList: DayOfWeek (weekday name) goes to availDate, StartTime and EndTime (date-time) to
 * startDate and endDate. TemplateId, StartDate and EndDate belong to the template; they may sit
 * inside the slot or before it (for example in a ProviderAvailTemplateInfo element), and the latest
 * values seen are copied into each slot when it closes, StartDate and EndDate as tempStartDate and
 * tempEndDate. Every slot read is marked clickable, because the screens only offer clickable slots.
 * A template none of whose days holds a range yet still gives one row, for its id and dates: with
 * no weekday, and spanning no time (it starts and ends at the template's start date), so it draws
 * nothing and offers no tap; it is marked clickable like the slots, so the screens keep it.
 */
public class GetDayOfWeekParser {

    /**
     * Null outside a slot element, so slot fields found elsewhere are skipped.
     */
    private ProviderList provider;
    /**
     * Not reset between slots or between calls, so a slot without its own TemplateId gets the last
     * one seen, even from an earlier parse.
     */
    private String templateId;
    private String tempStartDate;
    private String tempEndDate;
    /**
     * Accumulates across calls on the same instance.
     */
    private final ArrayList<ProviderList> providerList = new ArrayList<ProviderList>();

    public ArrayList<ProviderList> parse(String data) {

        try {

            final XmlPullParser parser = ParserUtils.newPullParser(data);

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {

                case XmlPullParser.START_TAG:
                    name = parser.getName();

                    if (name.equalsIgnoreCase("ProviderAvailByDayOfWeekInfo")
                            || name.equalsIgnoreCase("ProviderAvailTemplateDayOfWeekInfo")) {
                        provider = new ProviderList();

                    } else if (name.equalsIgnoreCase("TemplateId")) {
                        // Matched at any depth, even inside a slot, and checked before the slot
                        // fields.
                        templateId = parser.nextText();

                    } else if (name.equalsIgnoreCase("StartDate")) {
                        tempStartDate = parser.nextText();

                    } else if (name.equalsIgnoreCase("EndDate")) {
                        tempEndDate = parser.nextText();

                    } else if (checkNullObj() && name.equalsIgnoreCase("DayOfWeek")) {
                        provider.setAvailDate(parser.nextText());

                    } else if (checkNullObj() && name.equalsIgnoreCase("StartTime")) {
                        String s = new String(parser.nextText());
                        // Keeps the text before the first plus sign, so an offset suffix is
                        // dropped.
                        s = s.split("\\+")[0];
                        provider.setStartDate(s);
                    } else if (checkNullObj() && name.equalsIgnoreCase("EndTime")) {
                        String s = new String(parser.nextText());
                        // Trimmed the same way as StartTime.
                        s = s.split("\\+")[0];
                        provider.setEndDate(s);

                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // A closing tag with no open slot adds nothing.
                    if (checkNullObj() && (name.equalsIgnoreCase("ProviderAvailByDayOfWeekInfo")
                            || name.equalsIgnoreCase("ProviderAvailTemplateDayOfWeekInfo"))) {
                        addSlot();
                    }
                    break;
                }
                eventType = parser.next();
            }
            // Runs only when this instance holds no rows at all, counting earlier calls, and a
            // TemplateId was seen.
            if (providerList.isEmpty() && templateId != null) {
                provider = new ProviderList();
                provider.setStartDate(tempStartDate);
                provider.setEndDate(tempStartDate);
                addSlot();
            }

        } catch (XmlPullParserException exception) {
            exception.printStackTrace();
        } catch (IOException inputOutput) {

            inputOutput.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return providerList;
    }

    /**
     * Copies the template's id and dates into the slot, marks it clickable and adds it.
     */
    private void addSlot() {
        provider.setTemplateId(templateId);
        provider.setTempStartDate(tempStartDate);
        provider.setTempEndDate(tempEndDate);
        provider.setIsClickable(true);
        providerList.add(provider);
        // Cleared so that slot fields after the closing tag are skipped until the next slot opens.
        provider = null;
    }

    private boolean checkNullObj() {

        return provider != null;
    }
}
