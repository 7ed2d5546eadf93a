package com.fensaro.vanguard.employee.availability;

import static com.fensaro.vanguard.employee.Screens.choose;
import static com.fensaro.vanguard.employee.Screens.dialog;
import static com.fensaro.vanguard.employee.Screens.idle;
import static com.fensaro.vanguard.employee.Screens.loading;
import static com.fensaro.vanguard.employee.Screens.next;
import static com.fensaro.vanguard.employee.Screens.nextController;
import static com.fensaro.vanguard.employee.Screens.pickDate;
import static com.fensaro.vanguard.employee.Screens.pressLeft;
import static com.fensaro.vanguard.employee.Screens.pressRight;
import static com.fensaro.vanguard.employee.Screens.rowTexts;
import static com.fensaro.vanguard.employee.Screens.tap;
import static com.fensaro.vanguard.employee.Screens.waitForMessage;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.Screens;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.calendarlibrary.WeekViewEvent;
import com.fensaro.vanguard.employee.ui.activity.DayOfWeekActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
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

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.AvailabilityOps;
import stubs.StandIns;

/**
 * Provider availability as the employee uses it: the site, the week, specific dates, templates;
 * then the rules it rests on: ranges, whole days, template dates, failed loads, error answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {

    /**
     * Set anew before each test. The helpers read it to find the current tab and to drive the
     * screen's lifecycle.
     */
    private ActivityController<ProviderAvailabilityActivity> host;

    /** Signs in and picks Provider Availability in the drawer of My Schedules: the screen, its first tab loaded. */
    @Before
    public void openAvailability() {
        MainActivity schedules = Screens.openMain();
        // Drawer position 2 opens Provider Availability in these tests.
        Screens.pickInDrawer(schedules, 2);
        // nextController returns a controller rather than the activity, so the screen's lifecycle
        // can be driven later.
        host = nextController(schedules, ProviderAvailabilityActivity.class);
    }

    @Test
    public void choosingTheSiteLoadsEachTabForIt() {
        ProviderAvailabilityActivity screen = host.get();
        // The site name arrives with the first load, so the test waits for it before reading the
        // week view.
        waitUntil(() -> "Harbour Club".equals(TestSupport.text(screen, R.id.tv_prov_site)));
        // These are site 1's seeded weekly ranges in drawing order. Monday's 9:00 AM - 12:00 PM
        // and 1:00 PM - 5:00 PM are the ones later tests edit and remove.
        assertEquals(Arrays.asList("9:00 AM - 12:00 PM", "1:00 PM - 5:00 PM", "10:00 AM - 4:00 PM",
                "8:00 AM - 12:00 PM"), ranges(tabView(screen).findViewById(R.id.weekView)));

        screen.findViewById(R.id.rl_prov_site).performClick();
        idle();
        // Pausing before the picker opens makes the resume below a real pause and resume pair,
        // which is what reloads the tab.
        host.pause();
        choose(screen, SelectSiteActivity.class, "Riverside Spa");
        // Back from the picker the screen resumes and loads the tab again
        host.resume();
        idle();

        assertEquals("Riverside Spa", TestSupport.text(screen, R.id.tv_prov_site));
        // Only the chosen site's range shows, so the week view was reloaded for Riverside Spa and
        // not merged with site 1's ranges.
        assertEquals(Arrays.asList("9:00 AM - 5:00 PM"), ranges(tabView(screen).findViewById(R.id.weekView)));
        screen.findViewById(R.id.tv_tab_specific_date).performClick();
        idle();
        // The Specific Date tab for the new site shows one date header, +3 days, followed by its
        // range.
        assertEquals(Arrays.asList(monthDay(3), "12:00 PM - 4:00 PM"),
                rowTexts(tabView(screen).findViewById(R.id.lv_specific_date), R.id.tv_templates_sd, R.id.textSeparator));
        screen.findViewById(R.id.tv_tab_templates).performClick();
        idle();
        // The new site has no templates, so the list is empty.
        assertTrue(rowTexts(tabView(screen).findViewById(R.id.lv_templates), R.id.tv_templates_sd).isEmpty());
    }

    @Test
    public void aTimeRangeIsAddedForAWeekday() {
        DayOfWeekActivity add = addForWeekday("Tuesday");

        // From 9:00 and To 11:30. pickTime takes 24-hour values.
        pickTime(add, add.findViewById(R.id.tv_from_duration), 9, 0);
        pickTime(add, add.findViewById(R.id.tv_to_duration), 11, 30);
        add.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(add.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        // The screen stays for another range, listing the day's ranges loaded again
        ListView times = add.findViewById(R.id.lv_prov_current_avail_time);
        waitUntil(() -> Arrays.asList("9:00 AM").equals(rowTexts(times, R.id.tv_row_from_duration)));
        // Stored as minutes since midnight: 9:00 is 9×60 = 540 and 11:30 is 11×60 + 30 = 690.
        assertEquals(Arrays.asList("540-690"), stored("WeeklyAvail", "dayOfWeek", "Tuesday"));

        // Back finishes the Add screen, and restarting host then reloads the week view with the
        // new range.
        add.onBackPressed();
        assertTrue(add.isFinishing());
        host.restart().resume();
        idle();
        assertTrue(ranges(tabView(host.get()).findViewById(R.id.weekView)).contains("9:00 AM - 11:30 AM"));
    }

    @Test
    public void aWeeklyRangeIsEdited() {
        // Tapping a drawn range opens its edit screen, on that range's weekday.
        tap(tabView(host.get()).findViewById(R.id.weekView), "9:00 AM - 12:00 PM");
        // Pausing and stopping host stands in for the screen going behind the edit screen, so
        // restart and resume later can reload it.
        host.pause().stop();
        DayOfWeekActivity edit = next(host.get(), DayOfWeekActivity.class);
        assertEquals("Monday", TestSupport.text(edit, R.id.tv_day));
        ListView times = edit.findViewById(R.id.lv_prov_current_avail_time);
        // Only the start of the 9:00 AM row changes, to 8:30.
        pickTime(edit, row(times, R.id.tv_row_from_duration, "9:00 AM")
                .findViewById(R.id.tv_row_from_duration), 8, 30);
        edit.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(edit.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        // An edit opened from the week view closes on success, while the Add screen stays open for
        // another range.
        assertTrue(edit.isFinishing());
        // 8:30 is 510 and 12:00 is 720. The afternoon range of 780 to 1020, 1:00 PM to 5:00 PM, is
        // untouched.
        assertEquals(Arrays.asList("510-720", "780-1020"), stored("WeeklyAvail", "dayOfWeek", "Monday"));

        host.restart().resume();
        idle();
        assertTrue(ranges(tabView(host.get()).findViewById(R.id.weekView)).contains("8:30 AM - 12:00 PM"));
    }

    @Test
    public void aWeeklyRangeIsRemoved() {
        DayOfWeekActivity add = addForWeekday("Monday");
        ListView times = add.findViewById(R.id.lv_prov_current_avail_time);
        // Monday opens listing its two seeded ranges by start time.
        assertEquals(Arrays.asList("9:00 AM", "1:00 PM"), rowTexts(times, R.id.tv_row_from_duration));

        row(times, R.id.tv_row_from_duration, "1:00 PM").findViewById(R.id.iv_prov_del_duration).performClick();
        assertEquals(add.getString(R.string.remove_proider_confim), waitForMessage());
        // The right button confirms the removal. Cancelling with the left one is covered in
        // aCancelledRowRemovalLeavesTheNextTimeToTheNewRange.
        pressRight();
        assertEquals(add.getString(R.string.msg_time_remove_success), waitForMessage());
        pressLeft();
        assertEquals(Arrays.asList("9:00 AM"), rowTexts(times, R.id.tv_row_from_duration));
        // Only the morning range is left, 540 to 720, which is 9:00 to 12:00.
        assertEquals(Arrays.asList("540-720"), stored("WeeklyAvail", "dayOfWeek", "Monday"));
    }

    @Test
    public void aRangeIsAddedForADate() {
        host.get().findViewById(R.id.tv_tab_specific_date).performClick();
        idle();
        // The seeded dates are +2 days with two ranges and +4 days marked unavailable for the
        // whole day.
        assertEquals(Arrays.asList(monthDay(2), "10:00 AM - 2:00 PM", "3:00 PM - 6:00 PM", monthDay(4),
                host.get().getString(R.string.un_available_whole_day)), dateRows());

        tabView(host.get()).findViewById(R.id.iv_floaticon_specific_date).performClick();
        host.pause().stop();
        DayOfWeekActivity add = next(host.get(), DayOfWeekActivity.class);
        // Day +6 has no seeded ranges, so the new one is its only range.
        LocalDate day = date(6);
        pickDate(add, R.id.tv_day, day);
        pickTime(add, add.findViewById(R.id.tv_from_duration), 9, 0);
        pickTime(add, add.findViewById(R.id.tv_to_duration), 10, 0);
        add.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(add.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        ListView times = add.findViewById(R.id.lv_prov_current_avail_time);
        waitUntil(() -> Arrays.asList("9:00 AM").equals(rowTexts(times, R.id.tv_row_from_duration)));
        // availDate keys are the ISO date, as LocalDate prints it, followed by T00:00:00.
        assertEquals(Arrays.asList("540-600"),
                stored("DateAvail", "availDate", day + "T00:00:00"));

        add.onBackPressed();
        host.restart().resume();
        idle();
        List<String> shown = dateRows();
        // The new date is listed after +2 and +4, so only the last two rows are compared.
        assertEquals(Arrays.asList(monthDay(6), "9:00 AM - 10:00 AM"), shown.subList(shown.size() - 2, shown.size()));
    }

    @Test
    public void aDateRangeIsEdited() {
        DayOfWeekActivity edit = openDateRange("10:00 AM - 2:00 PM");
        // The edit screen's title pads the day to two digits ("dd"), unlike the tab's headers,
        // which use "d".
        assertEquals(date(2).format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.ENGLISH)),
                TestSupport.text(edit, R.id.tv_day));
        ListView times = edit.findViewById(R.id.lv_prov_current_avail_time);
        // Only the end of the 10:00 AM range changes, from 2:00 PM to 2:30 PM.
        pickTime(edit, row(times, R.id.tv_row_to_duration, "2:00 PM")
                .findViewById(R.id.tv_row_to_duration), 14, 30);
        edit.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(edit.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        // 10:00 is 600 and 14:30 is 870. The other range, 900 to 1080 (15:00 to 18:00), is
        // unchanged.
        assertEquals(Arrays.asList("600-870", "900-1080"), stored("DateAvail", "availDate", date(2) + "T00:00:00"));
    }

    @Test
    public void aDateRangeIsRemoved() {
        DayOfWeekActivity edit = openDateRange("3:00 PM - 6:00 PM");
        ListView times = edit.findViewById(R.id.lv_prov_current_avail_time);
        // On the date edit screen the delete control tapped is ll_prov_avail_del, not the
        // iv_prov_del_duration icon the weekly screens use.
        row(times, R.id.tv_row_from_duration, "3:00 PM").findViewById(R.id.ll_prov_avail_del).performClick();
        assertEquals(edit.getString(R.string.remove_proider_confim), waitForMessage());
        pressRight();
        assertEquals(edit.getString(R.string.msg_time_remove_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        // 600 to 840, which is 10:00 to 14:00, is what is left of day +2.
        assertEquals(Arrays.asList("600-840"), stored("DateAvail", "availDate", date(2) + "T00:00:00"));
    }

    @Test
    public void aWholeDateIsRemoved() {
        DayOfWeekActivity edit = openDateRange("10:00 AM - 2:00 PM");
        // The menu's delete removes the whole date rather than one range, and it asks with a
        // different confirmation text.
        shadowOf(edit).clickMenuItem(R.id.action_delete_item);
        assertEquals(edit.getString(R.string.remove_specefic_confim), waitForMessage());
        pressRight();
        assertEquals(edit.getString(R.string.msg_time_remove_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        assertTrue(stored("DateAvail", "availDate", date(2) + "T00:00:00").isEmpty());
        // Day +4's single row is untouched, so the deletion was limited to the date opened.
        assertEquals(1, stored("DateAvail", "availDate", date(4) + "T00:00:00").size());
    }

    @Test
    public void aTemplateIsCreatedAndItsWeekdaysSet() {
        host.get().findViewById(R.id.tv_tab_templates).performClick();
        idle();
        // The seeded template spans +30 to +60 days and is shown with abbreviated month names.
        assertEquals(Arrays.asList(shortDay(30) + " - " + shortDay(60)),
                rowTexts(tabView(host.get()).findViewById(R.id.lv_templates), R.id.tv_templates_sd));

        tabView(host.get()).findViewById(R.id.iv_floaticon_templates).performClick();
        // The template screen is kept as a controller so it can be paused and later restarted to
        // reload its weekdays.
        ActivityController<ProviderAvailEditAddTemplateActivity> template = nextController(host.get(),
                ProviderAvailEditAddTemplateActivity.class);
        ProviderAvailEditAddTemplateActivity screen = template.get();
        pickDate(screen, R.id.tv_temp_from_duration, date(7));
        pickDate(screen, R.id.tv_temp_to_duration, date(13));
        screen.findViewById(R.id.btn_temp_provider_save).performClick();
        assertEquals(screen.getString(R.string.msg_temp_add_success), waitForMessage());
        pressLeft();
        idle();
        // The new template's id is found by its start date and is used below to read its Sunday
        // rows.
        String id = rows("AvailTemplate", "startDate", date(7) + "T00:00:00").get(0).get("templateId");
        ListView days = screen.findViewById(R.id.lv_provider_day_list);
        // The new template starts with the weekly ranges: Monday, Wednesday and Friday
        assertEquals("Available", weekday(days, "Monday"));
        assertEquals("Unavailable", weekday(days, "Sunday"));

        row(days, R.id.tv_provider_weekday, "Sunday").performClick();
        // The template screen is paused and stopped as the Sunday screen opens over it, so restart
        // and resume below reload its list.
        template.pause().stop();
        DayOfWeekActivity sunday = next(screen, DayOfWeekActivity.class);
        pickTime(sunday, sunday.findViewById(R.id.tv_from_duration), 10, 0);
        pickTime(sunday, sunday.findViewById(R.id.tv_to_duration), 14, 0);
        sunday.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(sunday.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        assertEquals(Arrays.asList("10:00 AM"), rowTexts(sunday.findViewById(R.id.lv_prov_current_avail_time), R.id.tv_row_from_duration));
        // The Sunday range is stored under the new template's id: 10:00 is 600 and 14:00 is 840.
        assertEquals(Arrays.asList("600-840"), stored("TemplateAvail", "templateId", id, "dayOfWeek", "Sunday"));

        sunday.onBackPressed();
        template.restart().resume();
        idle();
        // After the reload, Sunday shows as Available.
        assertEquals("Available", weekday(days, "Sunday"));
    }

    @Test
    public void aTemplateWithNoRangesYetStaysOpenAndItsDetailsOpen() {
        // A weekend: jsmith's week has no ranges on Saturday or Sunday
        LocalDate saturday = date(7).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        host.get().findViewById(R.id.tv_tab_templates).performClick();
        idle();
        tabView(host.get()).findViewById(R.id.iv_floaticon_templates).performClick();
        ProviderAvailEditAddTemplateActivity add = next(host.get(), ProviderAvailEditAddTemplateActivity.class);
        pickDate(add, R.id.tv_temp_from_duration, saturday);
        pickDate(add, R.id.tv_temp_to_duration, saturday.plusDays(1));
        add.findViewById(R.id.btn_temp_provider_save).performClick();
        assertEquals(add.getString(R.string.msg_temp_add_success), waitForMessage());
        pressLeft();
        idle();
        // Saving a new template leaves its screen open so its weekdays can be set right away.
        assertFalse(add.isFinishing());
        assertEquals("Unavailable", weekday(add.findViewById(R.id.lv_provider_day_list), "Sunday"));
        // The add screen is closed here, so the details screen is opened from the availability
        // screen by openTemplate.
        add.finish();

        // Row 0 is now the new weekend template, not the seeded one, because its Saturday falls
        // within +7 to +13 days, before the seeded +30 start. The title check confirms which
        // template opened.
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        DateTimeFormatter title = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH);
        assertEquals(saturday.format(title) + " - " + saturday.plusDays(1).format(title),
                details.get().getSupportActionBar().getTitle().toString());
        Fragment week = tab(details.get(), R.id.provider_template_container);

        // The details fragment's float icon opens the template's edit screen, where each weekday
        // row leads to that day's ranges.
        week.getView().findViewById(R.id.iv_temp_details_floaticon).performClick();
        ProviderAvailEditAddTemplateActivity edit = next(details.get(), ProviderAvailEditAddTemplateActivity.class);
        row(edit.findViewById(R.id.lv_provider_day_list), R.id.tv_provider_weekday, "Sunday").performClick();
        DayOfWeekActivity sunday = next(edit, DayOfWeekActivity.class);
        pickTime(sunday, sunday.findViewById(R.id.tv_from_duration), 10, 0);
        pickTime(sunday, sunday.findViewById(R.id.tv_to_duration), 14, 0);
        sunday.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(sunday.getString(R.string.msg_time_update_success), waitForMessage());
        // The range is stored under the weekend template, found again by its Saturday start date.
        String id = rows("AvailTemplate", "startDate", saturday + "T00:00:00").get(0).get("templateId");
        assertEquals(Arrays.asList("600-840"), stored("TemplateAvail", "templateId", id, "dayOfWeek", "Sunday"));
    }

    @Test
    public void aTemplateIsOpenedAndADaysTimeEdited() {
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        WeekView week = tab(details.get(), R.id.provider_template_container).getView().findViewById(R.id.temp_details_weekView);
        // Template 41, the seeded one, has a Tuesday range of 9:00 AM - 5:00 PM and a Thursday
        // range of 12:00 PM - 6:00 PM.
        assertEquals(Arrays.asList("9:00 AM - 5:00 PM", "12:00 PM - 6:00 PM"), ranges(week));

        tap(week, "9:00 AM - 5:00 PM");
        details.pause().stop();
        DayOfWeekActivity edit = next(details.get(), DayOfWeekActivity.class);
        // The edit screen is titled with the tapped range's weekday.
        assertEquals("Tuesday", edit.getSupportActionBar().getTitle().toString());
        ListView times = edit.findViewById(R.id.lv_prov_current_avail_time);
        // Only the end of Tuesday's range changes, from 5:00 PM to 4:00 PM.
        pickTime(edit, row(times, R.id.tv_row_to_duration, "5:00 PM")
                .findViewById(R.id.tv_row_to_duration), 16, 0);
        edit.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(edit.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        // 9:00 is 540 and 16:00 is 960, stored under template 41.
        assertEquals(Arrays.asList("540-960"), stored("TemplateAvail", "templateId", "41", "dayOfWeek", "Tuesday"));

        details.restart().resume();
        idle();
        week = tab(details.get(), R.id.provider_template_container).getView().findViewById(R.id.temp_details_weekView);
        // After a reload, the week view shows the shortened Tuesday range next to the unchanged
        // Thursday one.
        assertEquals(Arrays.asList("9:00 AM - 4:00 PM", "12:00 PM - 6:00 PM"), ranges(week));
    }

    @Test
    public void aTemplateDaysTimeIsRemoved() {
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        // Tapping the Thursday range opens its edit screen.
        tap(tab(details.get(), R.id.provider_template_container).getView().findViewById(R.id.temp_details_weekView),
                "12:00 PM - 6:00 PM");
        DayOfWeekActivity edit = next(details.get(), DayOfWeekActivity.class);
        ListView times = edit.findViewById(R.id.lv_prov_current_avail_time);
        row(times, R.id.tv_row_from_duration, "12:00 PM").findViewById(R.id.iv_prov_del_duration).performClick();
        // Confirms the removal without reading the confirmation, whose text aWeeklyRangeIsRemoved
        // already checks.
        pressRight();
        assertEquals(edit.getString(R.string.msg_time_remove_success), waitForMessage());
        pressLeft();
        assertTrue(edit.isFinishing());
        assertTrue(stored("TemplateAvail", "templateId", "41", "dayOfWeek", "Thursday").isEmpty());
        // Only Tuesday's row is left in template 41.
        assertEquals(1, stored("TemplateAvail", "templateId", "41").size());
    }

    @Test
    public void aTemplateIsDeleted() {
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        // The menu's delete removes the template itself, after its own confirmation.
        shadowOf(details.get()).clickMenuItem(R.id.action_delete_item);
        assertEquals(details.get().getString(R.string.remove_template_confim), waitForMessage());
        pressRight();
        assertEquals(details.get().getString(R.string.msg_time_remove_success), waitForMessage());
        pressLeft();
        assertTrue(details.get().isFinishing());
        assertTrue(rows("AvailTemplate", "templateId", "41").isEmpty());
        // The template's weekday ranges are deleted along with the template row.
        assertTrue(rows("TemplateAvail", "templateId", "41").isEmpty());

        host.restart().resume();
        idle();
        // After a reload the Templates tab is empty, since 41 was the only seeded template for
        // site 1.
        assertTrue(rowTexts(tabView(host.get()).findViewById(R.id.lv_templates), R.id.tv_templates_sd).isEmpty());
    }

    // ---------------------------------------------------------------------------------------------
    // Rules

    @Test
    public void aRangeMustEndAfterItStartsAndOverlapNoOther() {
        DayOfWeekActivity add = addForWeekday("Monday");
        // 15:00 to 14:00 ends before it starts, and the screen refuses it with msg_err_time.
        pickTime(add, add.findViewById(R.id.tv_from_duration), 15, 0);
        pickTime(add, add.findViewById(R.id.tv_to_duration), 14, 0);
        add.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(add.getString(R.string.msg_err_time), waitForMessage());
        pressLeft();

        pickTime(add, add.findViewById(R.id.tv_from_duration), 11, 0);
        add.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(AvailabilityOps.OVERLAP + "Monday.", waitForMessage());
        pressLeft();
        // Neither refusal stored anything, and the list still shows the two seeded ranges.
        assertEquals(2, rows("WeeklyAvail", "siteId", "1", "dayOfWeek", "Monday").size());
        assertEquals(Arrays.asList("9:00 AM", "1:00 PM"),
                rowTexts(add.findViewById(R.id.lv_prov_current_avail_time), R.id.tv_row_from_duration));
    }

    @Test
    public void aCancelledRowRemovalLeavesTheNextTimeToTheNewRange() {
        DayOfWeekActivity add = addForWeekday("Monday");
        ListView times = add.findViewById(R.id.lv_prov_current_avail_time);
        row(times, R.id.tv_row_from_duration, "9:00 AM").findViewById(R.id.iv_prov_del_duration).performClick();
        // The left button cancels the removal, so the row stays in place.
        pressLeft();

        // After the cancel, the next picked time goes to the From field of the new range, not to
        // the row whose delete was cancelled.
        pickTime(add, add.findViewById(R.id.tv_from_duration), 18, 0);
        assertEquals("6:00 PM", TestSupport.text(add, R.id.tv_from_duration));
        assertEquals(Arrays.asList("9:00 AM", "1:00 PM"), rowTexts(times, R.id.tv_row_from_duration));
    }

    @Test
    public void aWholeDayUnavailableHasNoRangeOrTheZeroOne() {
        // A weekday: ticking the box drops its ranges
        DayOfWeekActivity add = addForWeekday("Monday");
        // Ticking the box marks the day unavailable.
        add.findViewById(R.id.cb_prov_un_avail).performClick();
        add.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(add.getString(R.string.msg_time_update_success), waitForMessage());
        // No progress indicator may still be showing under the success message.
        assertFalse("no progress left under the message", loading());
        pressLeft();
        assertTrue(add.isFinishing());
        // A whole day unavailable on the weekly schedule leaves no rows for that weekday.
        assertTrue(rows("WeeklyAvail", "siteId", "1", "dayOfWeek", "Monday").isEmpty());

        // A date unavailable all day (0-0) opens ticked; a range given instead makes it available
        host.restart().resume();
        idle();
        host.get().findViewById(R.id.tv_tab_specific_date).performClick();
        idle();
        row(tabView(host.get()).findViewById(R.id.lv_specific_date), R.id.tv_templates_sd,
                host.get().getString(R.string.un_available_whole_day)).performClick();
        DayOfWeekActivity edit = next(host.get(), DayOfWeekActivity.class);
        CheckBox wholeDay = edit.findViewById(R.id.cb_prov_un_avail);
        // Day +4's stored 0 to 0 range is what makes the box open ticked.
        assertTrue(wholeDay.isChecked());
        // Unticking the box lets a range be set in its place.
        wholeDay.performClick();
        pickTime(edit, edit.findViewById(R.id.tv_from_duration), 9, 0);
        pickTime(edit, edit.findViewById(R.id.tv_to_duration), 10, 0);
        edit.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(edit.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        assertEquals(1, rows("DateAvail", "availDate", date(4) + "T00:00:00",
                "startMin", "540", "endMin", "600").size());
        // The 540 to 600 range (9:00 to 10:00) replaces the 0 to 0 row, so day +4 has exactly one
        // row.
        assertEquals(1, rows("DateAvail", "availDate", date(4) + "T00:00:00").size());
    }

    @Test
    public void aTemplatesDatesMustBeInOrderAndFreeOfOtherTemplates() {
        host.get().findViewById(R.id.tv_tab_templates).performClick();
        idle();
        tabView(host.get()).findViewById(R.id.iv_floaticon_templates).performClick();
        ProviderAvailEditAddTemplateActivity add = next(host.get(), ProviderAvailEditAddTemplateActivity.class);
        pickDate(add, R.id.tv_temp_from_duration, date(10));
        // From +10 to +8 runs backwards, and the screen refuses it with provider_date_error.
        pickDate(add, R.id.tv_temp_to_duration, date(8));
        add.findViewById(R.id.btn_temp_provider_save).performClick();
        assertEquals(add.getString(R.string.provider_date_error), waitForMessage());
        pressLeft();

        // Up to a day inside the seeded template's dates (+30 to +60)
        pickDate(add, R.id.tv_temp_to_duration, date(30));
        add.findViewById(R.id.btn_temp_provider_save).performClick();
        assertEquals(AvailabilityOps.TEMPLATE_OVERLAP, waitForMessage());
        pressLeft();
        // Only the seeded template exists after both refusals.
        assertEquals(1, rows("AvailTemplate").size());
    }

    @Test
    public void aTemplateThatFailsToLoadClosesItsScreen() {
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        tab(details.get(), R.id.provider_template_container).getView().findViewById(R.id.iv_temp_details_floaticon).performClick();
        ActivityController<ProviderAvailEditAddTemplateActivity> edit = nextController(details.get(),
                ProviderAvailEditAddTemplateActivity.class);
        // The edit screen lists all seven weekdays once the template has loaded.
        assertEquals(7, ((ListView) edit.get().findViewById(R.id.lv_provider_day_list)).getAdapter().getCount());

        // Removed meanwhile (another device): the reload on coming back is refused
        StandIns.state().delete("AvailTemplate", "templateId", "41");
        // A full stop, restart and resume cycle is what makes the screen load the template again,
        // and the deleted row makes that load fail.
        edit.pause().stop().restart().resume();
        // The failed load finishes the screen asynchronously, so the test waits for it.
        waitUntil(() -> edit.get().isFinishing());
    }

    @Test
    public void errorAnswersAreShownAndNotSentAgainOnBack() {
        // Removing every range of a date that has none (the Add screen opens on today)
        host.get().findViewById(R.id.tv_tab_specific_date).performClick();
        idle();
        tabView(host.get()).findViewById(R.id.iv_floaticon_specific_date).performClick();
        DayOfWeekActivity add = next(host.get(), DayOfWeekActivity.class);
        shadowOf(add).clickMenuItem(R.id.action_delete_item);
        pressRight();
        // The refusal text is NO_SUCH_RANGE, then today's ISO date, then a full stop.
        assertEquals(AvailabilityOps.NO_SUCH_RANGE + LocalDate.now() + ".", waitForMessage());
        // Closing the error with Back must not send the request again or close the screen.
        backOnMessage();
        assertFalse(add.isFinishing());

        // Deleting a template someone else deleted meanwhile
        add.finish();
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        // The row is deleted under the open details screen, so the screen's own delete request is
        // refused.
        StandIns.state().delete("AvailTemplate", "templateId", "41");
        shadowOf(details.get()).clickMenuItem(R.id.action_delete_item);
        pressRight();
        assertEquals(AvailabilityOps.NO_SUCH_TEMPLATE, waitForMessage());
        backOnMessage();
        // After the error the details screen stays open.
        assertFalse(details.get().isFinishing());
    }

    /** Closes the message with Back and checks no request went again (it would show the message again). */
    private static void backOnMessage() {
        // The dialog's Back is pressed, not a button, so the check covers the dismiss path with no
        // button listener involved.
        dialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        idle();
        // A repeated request would bring the same message up again, so no dialog may be showing
        // after both the main looper and the screens are idle.
        assertNull(dialog());
    }

    /** The seeded employee's ranges at site 1 in the stand-in's table, "start-end" in minutes, sorted. */
    private static List<String> stored(String table, String... where) {
        List<String> ranges = new ArrayList<>();
        for (Map<String, String> row : rows(table, where)) {
            // Rows with no siteId, such as template rows in these tests, are kept, while rows for
            // any other site are dropped.
            if (!row.containsKey("siteId") || "1".equals(row.get("siteId"))) {
                ranges.add(row.get("startMin") + "-" + row.get("endMin"));
            }
        }
        // The sort is numeric on the start minute. A plain string sort would put "1020-..." before
        // "540-..." because "1" sorts before "5".
        ranges.sort(Comparator.comparingInt(r -> Integer.parseInt(r.substring(0, r.indexOf('-')))));
        return ranges;
    }

    /** The Specific Date tab's rows: date headers and ranges. */
    private List<String> dateRows() {
        // Returns the date headers and the range texts from one list, in display order.
        return rowTexts(tabView(host.get()).findViewById(R.id.lv_specific_date), R.id.tv_templates_sd, R.id.textSeparator);
    }

    /** Taps the range in the Specific Date tab: the edit screen for it. */
    private DayOfWeekActivity openDateRange(String range) {
        host.get().findViewById(R.id.tv_tab_specific_date).performClick();
        idle();
        // row throws an AssertionError when no row shows the text, so a missing range fails here
        // and names the texts it found.
        row(tabView(host.get()).findViewById(R.id.lv_specific_date), R.id.tv_templates_sd, range).performClick();
        return next(host.get(), DayOfWeekActivity.class);
    }

    /** Taps the seeded template in the Templates tab: its details, loaded. */
    private ActivityController<TemplateDetailsActivity> openTemplate() {
        host.get().findViewById(R.id.tv_tab_templates).performClick();
        idle();
        ListView templates = tabView(host.get()).findViewById(R.id.lv_templates);
        // Builds row 0's view directly from the adapter and clicks it, so the click is handled
        // only by a listener set on the row view itself.
        templates.getAdapter().getView(0, null, templates).performClick();
        // Host is stopped before the details screen is taken, so restart and resume later reload
        // its Templates tab.
        host.pause().stop();
        ActivityController<TemplateDetailsActivity> details = nextController(host.get(), TemplateDetailsActivity.class);
        // Idling lets the details screen finish its load before the caller reads its week view.
        idle();
        return details;
    }

    /** "Available" or "Unavailable", as the template's row for the weekday shows it. */
    private static String weekday(ListView days, String day) {
        // The weekday's row is found by its name, and its value text is read from the same row.
        return ((TextView) row(days, R.id.tv_provider_weekday, day).findViewById(R.id.tv_prov_avail_value))
                .getText().toString();
    }

    private static LocalDate date(int days) {
        // Relative to today, so seeded offsets and the dates the tests pick stay aligned on every
        // run.
        return LocalDate.now().plusDays(days);
    }

    private static String shortDay(int days) {
        // Abbreviated month, day without padding and the year, as the Templates tab shows its
        // start and end dates.
        return date(days).format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH));
    }

    private static String monthDay(int days) {
        // Full month name, as the Specific Date tab's headers show them.
        return date(days).format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.ENGLISH));
    }

    /** The weekly Add screen, on the weekday. */
    private DayOfWeekActivity addForWeekday(String day) {
        // The float icon on the weekly tab opens an Add screen, and host is stopped behind it.
        tabView(host.get()).findViewById(R.id.iv_prov_avail_floaticon).performClick();
        host.pause().stop();
        DayOfWeekActivity add = next(host.get(), DayOfWeekActivity.class);
        // Tapping the day field opens the weekday picker, and choose selects the given day in it.
        add.findViewById(R.id.tv_day).performClick();
        choose(add, SelectWeekDayActivity.class, day);
        return add;
    }

    /** The row whose view with the id shows the text. */
    private static View row(ListView list, int id, String text) {
        for (View row : Screens.rows(list)) {
            TextView view = row.findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return row;
            }
        }
        // The error lists the texts of all rows that were present for that id.
        throw new AssertionError("no row " + text + " in " + rowTexts(list, id));
    }

    /** Taps the time field (From or To), sets the picker and applies it. */
    private static void pickTime(Activity screen, View field, int hour, int minute) {
        // Tapping the field brings up a time picker found within the same screen. Apply copies its
        // value into the tapped field.
        field.performClick();
        TimePicker picker = screen.findViewById(R.id.timePicker);
        // setHour takes 24-hour values, so 14 is 2:00 PM.
        picker.setHour(hour);
        picker.setMinute(minute);
        screen.findViewById(R.id.btn_apply_time).performClick();
    }

    /** The fragment shown now in the screen's container. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F tab(AppCompatActivity activity, int container) {
        // The cast is unchecked, so a fragment of the wrong type fails with a ClassCastException
        // where the caller uses it.
        return (F) activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** The view of the availability screen's tab shown now. */
    private static View tabView(ProviderAvailabilityActivity activity) {
        // This is the view of whichever tab fragment is in the container now, so it changes after
        // a tab is tapped.
        return tab(activity, R.id.provider_availability_container).getView();
    }

    /** The titles of the ranges the week view shows ("9:00 AM - 12:00 PM"), in drawing order. */
    private static List<String> ranges(WeekView week) {
        List<String> ranges = new ArrayList<>();
        for (WeekViewEvent event : Screens.drawnAll(week)) {
            // Drawn events with an empty name are skipped, so only titled ranges count.
            if (!event.getName().isEmpty()) {
                ranges.add(event.getName());
            }
        }
        return ranges;
    }

    /** The stand-in's rows of the table whose fields have the values (field, value, ...). */
    private static List<Map<String, String>> rows(String table, String... where) {
        // The where values come in pairs: field name, then the value it must have.
        return StandIns.state().findAll(table, where);
    }
}
