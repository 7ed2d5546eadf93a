package com.fensaro.vanguard.employee.availability;

import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.control;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.nextStarted;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.openFromDrawer;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.pickTime;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.pressLeft;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.pressRight;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.ranges;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.rowTexts;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.rows;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.show;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.startedForResult;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.tab;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.tabView;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.tapRange;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.waitForLoad;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.ui.activity.DayOfWeekActivity;
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailEditAddTemplateActivity;
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailabilityActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectSiteActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectWeekDayActivity;
import com.fensaro.vanguard.employee.ui.activity.TemplateDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Provider availability as the employee uses it: the site, the week, specific dates, templates. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityJobsTest {

    private ActivityController<ProviderAvailabilityActivity> host;

    @Before
    public void openAvailability() {
        host = openFromDrawer();
    }

    @Test
    public void choosingTheSiteLoadsEachTabForIt() {
        ProviderAvailabilityActivity screen = host.get();
        waitUntil(() -> "Harbour Club".equals(TestSupport.text(screen, R.id.tv_prov_site)));
        assertEquals(Arrays.asList("9:00 AM - 12:00 PM", "1:00 PM - 5:00 PM", "10:00 AM - 4:00 PM",
                "8:00 AM - 12:00 PM"), ranges(tabView(screen).findViewById(R.id.weekView)));

        screen.findViewById(R.id.rl_prov_site).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(screen, SelectSiteActivity.class);
        host.pause();
        SelectSiteActivity picker = show(SelectSiteActivity.class, pick.intent);
        ListView sites = picker.findViewById(R.id.custom_list);
        AvailabilityScreens.row(sites, R.id.radio_button, "Riverside Spa").findViewById(R.id.radio_button).performClick();
        picker.findViewById(R.id.ok_dialog).performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Back from the picker the screen resumes and loads the tab again
        host.resume();
        waitForLoad();

        assertEquals("Riverside Spa", TestSupport.text(screen, R.id.tv_prov_site));
        assertEquals(Arrays.asList("9:00 AM - 5:00 PM"), ranges(tabView(screen).findViewById(R.id.weekView)));
        screen.findViewById(R.id.tv_tab_specific_date).performClick();
        waitForLoad();
        assertEquals(Arrays.asList(monthDay(3), "12:00 PM - 4:00 PM"),
                rowTexts(tabView(screen).findViewById(R.id.lv_specific_date), R.id.tv_templates_sd, R.id.textSeparator));
        screen.findViewById(R.id.tv_tab_templates).performClick();
        waitForLoad();
        assertTrue(rowTexts(tabView(screen).findViewById(R.id.lv_templates), R.id.tv_templates_sd).isEmpty());
    }

    @Test
    public void aTimeRangeIsAddedForAWeekday() {
        tabView(host.get()).findViewById(R.id.iv_prov_avail_floaticon).performClick();
        host.pause().stop();
        DayOfWeekActivity add = show(DayOfWeekActivity.class, nextStarted(host.get()));
        pickWeekDay(add, "Tuesday");

        pickTime(add, add.findViewById(R.id.tv_from_duration), 9, 0);
        pickTime(add, add.findViewById(R.id.tv_to_duration), 11, 30);
        add.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(add.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        // The screen stays for another range, listing the day's ranges loaded again
        ListView times = add.findViewById(R.id.lv_prov_current_avail_time);
        waitUntil(() -> Arrays.asList("9:00 AM").equals(rowTexts(times, R.id.tv_row_from_duration)));
        assertEquals(Arrays.asList("540-690"), stored("WeeklyAvail", "dayOfWeek", "Tuesday"));

        add.onBackPressed();
        assertTrue(add.isFinishing());
        host.restart().resume();
        waitForLoad();
        assertTrue(ranges(tabView(host.get()).findViewById(R.id.weekView)).contains("9:00 AM - 11:30 AM"));
    }

    @Test
    public void aWeeklyRangeIsEdited() {
        tapRange(tabView(host.get()).findViewById(R.id.weekView), "9:00 AM - 12:00 PM");
        host.pause().stop();
        DayOfWeekActivity edit = show(DayOfWeekActivity.class, nextStarted(host.get()));
        assertEquals("Monday", TestSupport.text(edit, R.id.tv_day));
        ListView times = edit.findViewById(R.id.lv_prov_current_avail_time);
        pickTime(edit, AvailabilityScreens.row(times, R.id.tv_row_from_duration, "9:00 AM")
                .findViewById(R.id.tv_row_from_duration), 8, 30);
        edit.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(edit.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("510-720", "780-1020"), stored("WeeklyAvail", "dayOfWeek", "Monday"));

        host.restart().resume();
        waitForLoad();
        assertTrue(ranges(tabView(host.get()).findViewById(R.id.weekView)).contains("8:30 AM - 12:00 PM"));
    }

    @Test
    public void aWeeklyRangeIsRemoved() {
        tabView(host.get()).findViewById(R.id.iv_prov_avail_floaticon).performClick();
        DayOfWeekActivity add = show(DayOfWeekActivity.class, nextStarted(host.get()));
        pickWeekDay(add, "Monday");
        ListView times = add.findViewById(R.id.lv_prov_current_avail_time);
        assertEquals(Arrays.asList("9:00 AM", "1:00 PM"), rowTexts(times, R.id.tv_row_from_duration));

        AvailabilityScreens.row(times, R.id.tv_row_from_duration, "1:00 PM").findViewById(R.id.iv_prov_del_duration).performClick();
        assertEquals(add.getString(R.string.remove_proider_confim), waitForMessage());
        pressRight();
        assertEquals(add.getString(R.string.msg_time_remove_success), waitForMessage());
        pressLeft();
        assertEquals(Arrays.asList("9:00 AM"), rowTexts(times, R.id.tv_row_from_duration));
        assertEquals(Arrays.asList("540-720"), stored("WeeklyAvail", "dayOfWeek", "Monday"));
    }

    @Test
    public void aRangeIsAddedForADate() {
        host.get().findViewById(R.id.tv_tab_specific_date).performClick();
        waitForLoad();
        assertEquals(Arrays.asList(monthDay(2), "10:00 AM - 2:00 PM", "3:00 PM - 6:00 PM", monthDay(4),
                host.get().getString(R.string.un_available_whole_day)), dateRows());

        tabView(host.get()).findViewById(R.id.iv_floaticon_specific_date).performClick();
        host.pause().stop();
        DayOfWeekActivity add = show(DayOfWeekActivity.class, nextStarted(host.get()));
        add.findViewById(R.id.tv_day).performClick();
        LocalDate day = LocalDate.now().plusDays(6);
        ((DatePicker) add.findViewById(R.id.date)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        add.findViewById(R.id.btn_apply_date).performClick();
        pickTime(add, add.findViewById(R.id.tv_from_duration), 9, 0);
        pickTime(add, add.findViewById(R.id.tv_to_duration), 10, 0);
        add.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(add.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        ListView times = add.findViewById(R.id.lv_prov_current_avail_time);
        waitUntil(() -> Arrays.asList("9:00 AM").equals(rowTexts(times, R.id.tv_row_from_duration)));
        assertEquals(Arrays.asList("540-600"),
                stored("DateAvail", "availDate", day + "T00:00:00"));

        add.onBackPressed();
        host.restart().resume();
        waitForLoad();
        List<String> shown = dateRows();
        assertEquals(Arrays.asList(monthDay(6), "9:00 AM - 10:00 AM"), shown.subList(shown.size() - 2, shown.size()));
    }

    @Test
    public void aDateRangeIsEdited() {
        DayOfWeekActivity edit = openDateRange("10:00 AM - 2:00 PM");
        assertEquals(date(2).format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.ENGLISH)),
                TestSupport.text(edit, R.id.tv_day));
        ListView times = edit.findViewById(R.id.lv_prov_current_avail_time);
        pickTime(edit, AvailabilityScreens.row(times, R.id.tv_row_to_duration, "2:00 PM")
                .findViewById(R.id.tv_row_to_duration), 14, 30);
        edit.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(edit.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("600-870", "900-1080"), stored("DateAvail", "availDate", date(2) + "T00:00:00"));
    }

    @Test
    public void aDateRangeIsRemoved() {
        DayOfWeekActivity edit = openDateRange("3:00 PM - 6:00 PM");
        ListView times = edit.findViewById(R.id.lv_prov_current_avail_time);
        AvailabilityScreens.row(times, R.id.tv_row_from_duration, "3:00 PM").findViewById(R.id.ll_prov_avail_del).performClick();
        assertEquals(edit.getString(R.string.remove_proider_confim), waitForMessage());
        pressRight();
        assertEquals(edit.getString(R.string.msg_time_remove_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("600-840"), stored("DateAvail", "availDate", date(2) + "T00:00:00"));
    }

    @Test
    public void aWholeDateIsRemoved() {
        DayOfWeekActivity edit = openDateRange("10:00 AM - 2:00 PM");
        shadowOf(edit).clickMenuItem(R.id.action_delete_item);
        assertEquals(edit.getString(R.string.remove_specefic_confim), waitForMessage());
        pressRight();
        assertEquals(edit.getString(R.string.msg_time_remove_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        assertTrue(stored("DateAvail", "availDate", date(2) + "T00:00:00").isEmpty());
        assertEquals(1, stored("DateAvail", "availDate", date(4) + "T00:00:00").size());
    }

    @Test
    public void aTemplateIsCreatedAndItsWeekdaysSet() {
        host.get().findViewById(R.id.tv_tab_templates).performClick();
        waitForLoad();
        assertEquals(Arrays.asList(shortDay(30) + " - " + shortDay(60)),
                rowTexts(tabView(host.get()).findViewById(R.id.lv_templates), R.id.tv_templates_sd));

        tabView(host.get()).findViewById(R.id.iv_floaticon_templates).performClick();
        ActivityController<ProviderAvailEditAddTemplateActivity> template = control(ProviderAvailEditAddTemplateActivity.class,
                nextStarted(host.get()));
        ProviderAvailEditAddTemplateActivity screen = template.get();
        pickDate(screen, R.id.tv_temp_from_duration, date(7));
        pickDate(screen, R.id.tv_temp_to_duration, date(13));
        screen.findViewById(R.id.btn_temp_provider_save).performClick();
        assertEquals(screen.getString(R.string.msg_temp_add_success), waitForMessage());
        pressLeft();
        waitForLoad();
        String id = rows("AvailTemplate", "startDate", date(7) + "T00:00:00").get(0).get("templateId");
        ListView days = screen.findViewById(R.id.lv_provider_day_list);
        // The new template starts with the weekly ranges: Monday, Wednesday and Friday
        assertEquals("Available", weekday(days, "Monday"));
        assertEquals("Unavailable", weekday(days, "Sunday"));

        AvailabilityScreens.row(days, R.id.tv_provider_weekday, "Sunday").performClick();
        template.pause().stop();
        DayOfWeekActivity sunday = show(DayOfWeekActivity.class, nextStarted(screen));
        pickTime(sunday, sunday.findViewById(R.id.tv_from_duration), 10, 0);
        pickTime(sunday, sunday.findViewById(R.id.tv_to_duration), 14, 0);
        sunday.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(sunday.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        assertEquals(Arrays.asList("10:00 AM"), rowTexts(sunday.findViewById(R.id.lv_prov_current_avail_time), R.id.tv_row_from_duration));
        assertEquals(Arrays.asList("600-840"), stored("TemplateAvail", "templateId", id, "dayOfWeek", "Sunday"));

        sunday.onBackPressed();
        template.restart().resume();
        waitForLoad();
        assertEquals("Available", weekday(days, "Sunday"));
    }

    @Test
    public void aTemplateIsOpenedAndADaysTimeEdited() {
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        WeekView week = tab(details.get(), R.id.provider_template_container).getView().findViewById(R.id.temp_details_weekView);
        assertEquals(Arrays.asList("9:00 AM - 5:00 PM", "12:00 PM - 6:00 PM"), ranges(week));

        tapRange(week, "9:00 AM - 5:00 PM");
        details.pause().stop();
        DayOfWeekActivity edit = show(DayOfWeekActivity.class, nextStarted(details.get()));
        assertEquals("Tuesday", edit.getSupportActionBar().getTitle().toString());
        ListView times = edit.findViewById(R.id.lv_prov_current_avail_time);
        pickTime(edit, AvailabilityScreens.row(times, R.id.tv_row_to_duration, "5:00 PM")
                .findViewById(R.id.tv_row_to_duration), 16, 0);
        edit.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(edit.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("540-960"), stored("TemplateAvail", "templateId", "41", "dayOfWeek", "Tuesday"));

        details.restart().resume();
        waitForLoad();
        week = tab(details.get(), R.id.provider_template_container).getView().findViewById(R.id.temp_details_weekView);
        assertEquals(Arrays.asList("9:00 AM - 4:00 PM", "12:00 PM - 6:00 PM"), ranges(week));
    }

    @Test
    public void aTemplateDaysTimeIsRemoved() {
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        tapRange(tab(details.get(), R.id.provider_template_container).getView().findViewById(R.id.temp_details_weekView),
                "12:00 PM - 6:00 PM");
        DayOfWeekActivity edit = show(DayOfWeekActivity.class, nextStarted(details.get()));
        ListView times = edit.findViewById(R.id.lv_prov_current_avail_time);
        AvailabilityScreens.row(times, R.id.tv_row_from_duration, "12:00 PM").findViewById(R.id.iv_prov_del_duration).performClick();
        pressRight();
        assertEquals(edit.getString(R.string.msg_time_remove_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        assertTrue(stored("TemplateAvail", "templateId", "41", "dayOfWeek", "Thursday").isEmpty());
        assertEquals(1, stored("TemplateAvail", "templateId", "41").size());
    }

    @Test
    public void aTemplateIsDeleted() {
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        shadowOf(details.get()).clickMenuItem(R.id.action_delete_item);
        assertEquals(details.get().getString(R.string.remove_template_confim), waitForMessage());
        pressRight();
        assertEquals(details.get().getString(R.string.msg_time_remove_success), waitForMessage());
        pressLeft();
        assertTrue(details.get().isFinishing());
        assertTrue(rows("AvailTemplate", "templateId", "41").isEmpty());
        assertTrue(rows("TemplateAvail", "templateId", "41").isEmpty());

        host.restart().resume();
        waitForLoad();
        assertTrue(rowTexts(tabView(host.get()).findViewById(R.id.lv_templates), R.id.tv_templates_sd).isEmpty());
    }

    /** Taps the day, picks the weekday in the list that opens and returns it to the screen. */
    private static void pickWeekDay(DayOfWeekActivity screen, String day) {
        screen.findViewById(R.id.tv_day).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(screen, SelectWeekDayActivity.class);
        SelectWeekDayActivity days = show(SelectWeekDayActivity.class, pick.intent);
        AvailabilityScreens.row(days.findViewById(R.id.custom_list), R.id.radio_button, day)
                .findViewById(R.id.radio_button).performClick();
        days.findViewById(R.id.ok_dialog).performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
    }

    /** The seeded employee's ranges at site 1 in the stand-in's table, "start-end" in minutes, sorted. */
    private static List<String> stored(String table, String... where) {
        List<String> ranges = new ArrayList<>();
        for (Map<String, String> row : rows(table, where)) {
            if (!row.containsKey("siteId") || "1".equals(row.get("siteId"))) {
                ranges.add(row.get("startMin") + "-" + row.get("endMin"));
            }
        }
        ranges.sort(Comparator.comparingInt(r -> Integer.parseInt(r.substring(0, r.indexOf('-')))));
        return ranges;
    }

    /** The Specific Date tab's rows: date headers and ranges. */
    private List<String> dateRows() {
        return rowTexts(tabView(host.get()).findViewById(R.id.lv_specific_date), R.id.tv_templates_sd, R.id.textSeparator);
    }

    /** Taps the range in the Specific Date tab: the edit screen for it. */
    private DayOfWeekActivity openDateRange(String range) {
        host.get().findViewById(R.id.tv_tab_specific_date).performClick();
        waitForLoad();
        AvailabilityScreens.row(tabView(host.get()).findViewById(R.id.lv_specific_date), R.id.tv_templates_sd, range).performClick();
        return show(DayOfWeekActivity.class, nextStarted(host.get()));
    }

    /** Taps the seeded template in the Templates tab: its details, loaded. */
    private ActivityController<TemplateDetailsActivity> openTemplate() {
        host.get().findViewById(R.id.tv_tab_templates).performClick();
        waitForLoad();
        ListView templates = tabView(host.get()).findViewById(R.id.lv_templates);
        templates.getAdapter().getView(0, null, templates).performClick();
        host.pause().stop();
        ActivityController<TemplateDetailsActivity> details = control(TemplateDetailsActivity.class, nextStarted(host.get()));
        waitForLoad();
        return details;
    }

    /** Taps the date field, sets the picker and applies it. */
    private static void pickDate(ProviderAvailEditAddTemplateActivity screen, int field, LocalDate day) {
        screen.findViewById(field).performClick();
        ((DatePicker) screen.findViewById(R.id.date)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        screen.findViewById(R.id.btn_apply_date).performClick();
    }

    /** "Available" or "Unavailable", as the template's row for the weekday shows it. */
    private static String weekday(ListView days, String day) {
        return ((TextView) AvailabilityScreens.row(days, R.id.tv_provider_weekday, day).findViewById(R.id.tv_prov_avail_value))
                .getText().toString();
    }

    private static LocalDate date(int days) {
        return LocalDate.now().plusDays(days);
    }

    private static String shortDay(int days) {
        return date(days).format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH));
    }

    private static String monthDay(int days) {
        return date(days).format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.ENGLISH));
    }
}
