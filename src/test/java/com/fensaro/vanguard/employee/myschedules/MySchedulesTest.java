/*
 * Tests the employee's schedules on the main screen: the day, week and list views, picking a site,
 * member search, opening a schedule and the add button. Later tests cover the rules the views rely
 * on, including paged loading, day headers, empty and failed loads, and reloading after a return.
 * Each test gets a fresh main screen from setUp. Data changes go through StandIns.state() before a
 * view reloads. Results are read back either as drawn WeekView events keyed by name or as row
 * texts from listTexts, whose day headers dayHeader rebuilds from today's date.
 */
package com.fensaro.vanguard.employee.myschedules;

import static com.fensaro.vanguard.employee.Screens.drawn;
import static com.fensaro.vanguard.employee.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.Screens;
import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.calendarlibrary.WeekViewEvent;
import com.fensaro.vanguard.employee.data.ScheduleModelItems;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.ScheduleDetailActivity;
import com.fensaro.vanguard.employee.ui.activity.SchedulerActivity;
import com.fensaro.vanguard.employee.ui.activity.SearchScheduleActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectSiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.StandIns;

/**
 * My schedules on the main screen: by day, by week, as a list, per site; search; open; add; then
 * the rules the views rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MySchedulesTest {

    /**
     * Schedule guids of the two bookings for today, compared with what ScheduleModelItems holds
     * after a schedule is opened.
     */
    private static final String MASSAGE_TODAY = "5c4e0001-0000-4000-8000-000000000001";
    private static final String TRAINING_TODAY = "5c4e0002-0000-4000-8000-000000000002";

    /**
     * Main screen opened for each test by setUp; tests that need a differently started screen
     * build their own.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = Screens.openMain();
    }

    @Test
    public void dayViewShowsOwnBookingsAndOtherBusyTimesDayByDay() {
        // drawn gives the events the WeekView would draw, keyed by event name, so each booking can
        // be looked up by its service.
        WeekView day = (WeekView) main.findViewById(R.id.weekView);
        Map<String, WeekViewEvent> shown = drawn(day);
        WeekViewEvent own = shown.get("Personal Training");
        // The employee's own booking is clickable and uses the primary colour; another's busy time
        // uses the hint colour and does not respond to taps.
        assertTrue(own.isClickable());
        assertEquals(main.getResources().getColor(R.color.colorPrimary), own.getColor());
        assertTrue(own.getName().contains("Bob Turner"));
        WeekViewEvent other = shown.get("Aqua Fit Class");
        assertFalse(other.isClickable());
        assertEquals(main.getResources().getColor(R.color.color_hint), other.getColor());

        // After one swipe the next day is drawn: its booking's name is the service and the trainer
        // on two lines, and today's booking is gone.
        Screens.swipeToNextDay(day);
        shown = drawn(day);
        assertEquals("Deep Tissue Massage\nCarla Diaz", shown.get("Deep Tissue Massage").getName());
        assertFalse(shown.containsKey("Personal Training"));
    }

    /** A service named with "%" is shown by its name. */
    @Test
    public void aServiceNamedWithAPercentSignIsShown() {
        // The Service row is renamed before a new main screen is built, so that screen loads the
        // new name from the start.
        StandIns.state().update("Service", "serviceName", "Personal Training", "serviceName", "Personal Training 100%");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        WeekView day = (WeekView) again.findViewById(R.id.weekView);
        assertEquals("Personal Training 100%\nBob Turner", drawn(day).get("Personal Training 100%").getName());
    }

    @Test
    public void weekViewAndListViewShowTheSameSchedules() {
        // Each menu click is followed by Screens.idle so the view switch and its load finish
        // before the views are read.
        shadowOf(main).clickMenuItem(R.id.action_week_view);
        Screens.idle();
        Map<String, WeekViewEvent> week = drawn((WeekView) main.findViewById(R.id.weekView));
        assertTrue(week.get("Nutrition Consultation").isClickable());
        assertFalse(week.get("Aqua Fit Class").isClickable());

        shadowOf(main).clickMenuItem(R.id.action_list_view);
        Screens.idle();
        List<String> rows = listTexts((ListView) main.findViewById(R.id.lv_list));
        // The rows under today's header start with the massage booking; tomorrow's header must
        // come later in the list.
        int header = rows.indexOf(dayHeader(0));
        assertTrue(rows.toString(), header >= 0);
        assertTrue(rows.get(header + 1).startsWith("Deep Tissue Massage | Massage Room 1 | Alice Walker"));
        assertTrue(rows.indexOf(dayHeader(1)) > header);
    }

    @Test
    public void choosingASiteShowsThatSitesSchedules() {
        shadowOf(main).clickMenuItem(R.id.action_list_view);
        Screens.idle();
        shadowOf(main).clickMenuItem(R.id.action_site);
        Screens.idle();
        // Choosing a site stores its id as Main_Site, shows its name as the subtitle and reloads
        // the list with that site's schedules only.
        Screens.choose(main, SelectSiteActivity.class, "Riverside Spa");

        assertEquals("2", new CSIPreferences(main).getString("Main_Site"));
        assertEquals("Riverside Spa", main.getSupportActionBar().getSubtitle().toString());
        String rows = listTexts((ListView) main.findViewById(R.id.lv_list)).toString();
        assertTrue(rows, rows.contains("Aroma Facial | Spa Room A | David Walsh"));
        assertFalse(rows, rows.contains("Deep Tissue Massage"));
    }

    @Test
    public void searchFindsAMembersReservationsAndOpensOne() {
        // Searching last name "dia" gives one member row, shown as the name with the member number
        // in brackets.
        SearchScheduleActivity search = openSearch("dia").get();
        ListView members = (ListView) search.findViewById(R.id.lv_member_list);
        assertEquals("[Carla Diaz (103)]", listTexts(members).toString());

        Screens.rows(members).get(0).performClick();
        Screens.idle();
        ListView reservations = (ListView) search.findViewById(R.id.lv_reservation_list);
        List<String> rows = listTexts(reservations);
        // Reservations are grouped by day: today's header, then the booking, then tomorrow's
        // header.
        assertEquals(dayHeader(0), rows.get(0));
        assertTrue(rows.get(1).startsWith("Personal Training | Gym Studio | Jane Smith"));
        assertEquals(dayHeader(1), rows.get(2));

        // Row 1 is the booking under today's header, since row 0 is the header.
        Screens.rows(reservations).get(1).performClick();
        Screens.idle();
        ScheduleDetailActivity detail = Screens.next(search, ScheduleDetailActivity.class);
        // Opening the booking records its schedule guid and the member's id in ScheduleModelItems,
        // which the detail screen then shows.
        assertEquals(TRAINING_TODAY, ScheduleModelItems.getInstance().getScheduleGuid());
        assertEquals("1003", ScheduleModelItems.getInstance().getMemId());
        assertEquals("Personal Training", text(detail, R.id.tv_sd_service_name));
    }

    @Test
    public void aScheduleOpensFromTheDayViewAndTheListView() {
        // A tap on a drawn event opens that schedule's details; this booking is also marked as
        // needing payment.
        Screens.tap((WeekView) main.findViewById(R.id.weekView), "Deep Tissue Massage");
        Screens.idle();
        ScheduleDetailActivity detail = Screens.next(main, ScheduleDetailActivity.class);
        assertEquals(MASSAGE_TODAY, ScheduleModelItems.getInstance().getScheduleGuid());
        assertEquals("Deep Tissue Massage", text(detail, R.id.tv_sd_service_name));
        assertTrue(ScheduleModelItems.getInstance().isRequiredPayment());

        shadowOf(main).clickMenuItem(R.id.action_list_view);
        Screens.idle();
        ListView list = (ListView) main.findViewById(R.id.lv_list);
        List<View> rows = Screens.rows(list);
        // In the list, header+1 is the massage booking and header+2 is the training booking, so
        // this opens the second of today's bookings.
        rows.get(listTexts(list).indexOf(dayHeader(0)) + 2).performClick();
        Screens.idle();
        detail = Screens.next(main, ScheduleDetailActivity.class);
        assertEquals(TRAINING_TODAY, ScheduleModelItems.getInstance().getScheduleGuid());
        // A schedule opened from the list records "listView" as the view type.
        assertEquals("listView", ScheduleModelItems.getInstance().getViewType());
        assertEquals("Personal Training", text(detail, R.id.tv_sd_service_name));
    }

    @Test
    public void theAddButtonOpensTheSchedulerOnTheDayShown() {
        WeekView day = (WeekView) main.findViewById(R.id.weekView);
        // After one swipe the add button finishes the main screen and opens the scheduler on the
        // day that was shown, which equals dayHeader(1).
        Screens.swipeToNextDay(day);
        main.findViewById(R.id.iv_floaticon).performClick();
        assertTrue(main.isFinishing());
        SchedulerActivity scheduler = Screens.next(main, SchedulerActivity.class);
        assertEquals(dayHeader(1), new SimpleDateFormat("EEEE MMMM d, yyyy", Locale.ENGLISH)
                .format(scheduler.getDate().getTime()));
    }

    // ---------------------------------------------------------------------------------------------
    // Rules

    /** Scrolling to three months ahead loads the next months, and keeps what the first load showed. */
    @Test
    public void theLaterLoadAddsToTheFirstOne() {
        WeekView day = (WeekView) main.findViewById(R.id.weekView);
        // Going to 90 days ahead and drawing starts the next load, and idling lets it finish; day
        // 95 then shows a booking from that load, and today still shows the first load's booking.
        day.goToDate(daysFromToday(90));
        drawn(day);
        Screens.idle();
        day.goToDate(daysFromToday(95));
        assertTrue(drawn(day).get("Personal Training").isClickable());
        day.goToDate(daysFromToday(0));
        assertTrue(drawn(day).get("Deep Tissue Massage").isClickable());
    }

    /** One header a day over its bookings; the other busy times are listed but open nothing. */
    @Test
    public void theListHasAHeaderPerDayAndOnlyOwnBookingsOpen() {
        shadowOf(main).clickMenuItem(R.id.action_list_view);
        Screens.idle();
        ListView list = (ListView) main.findViewById(R.id.lv_list);
        List<String> rows = listTexts(list);
        int today = rows.indexOf(dayHeader(0));
        // The first and last index of today's header match, so today has exactly one header.
        assertEquals(today, rows.lastIndexOf(dayHeader(0)));
        // Today's header is followed by four rows (today+1 to today+4), so tomorrow's header sits
        // at today+5; the last of the four is the other busy time.
        assertEquals(today + 5, rows.indexOf(dayHeader(1)));
        assertTrue(rows.get(today + 4).startsWith("Aqua Fit Class"));

        // Tapping the other busy time's row starts no activity.
        Screens.rows(list).get(today + 4).performClick();
        Screens.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyResultsShowNoData() {
        // Removing every Schedule row for employee 7 leaves the list empty, which shows
        // tv_no_data.
        StandIns.state().delete("Schedule", "employeeId", "7");
        shadowOf(main).clickMenuItem(R.id.action_list_view);
        Screens.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_data).getVisibility());

        // A last name that matches no member gives an empty member list and the search's own
        // no-data text.
        SearchScheduleActivity search = openSearch("Nobody").get();
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_member_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_data).getVisibility());
    }

    /** The back end refuses (the tickets ran out): nothing is shown and the loading ends. */
    @Test
    public void aFailedLoadShowsNothingAndEndsTheLoading() {
        // With no ConsumerTicket rows the back end refuses the load; the list shows no-data and
        // the day view draws no events.
        StandIns.state().delete("ConsumerTicket");
        shadowOf(main).clickMenuItem(R.id.action_list_view);
        Screens.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_data).getVisibility());

        shadowOf(main).clickMenuItem(R.id.action_day_view);
        Screens.idle();
        assertTrue(drawn((WeekView) main.findViewById(R.id.weekView)).isEmpty());
    }

    /** Back on the search from a schedule, the reloaded reservations still open with the member's id. */
    @Test
    public void reservationsReloadedOnReturnKeepTheMember() {
        // The controller is kept so the search's lifecycle can be driven when the test returns
        // from the details.
        ActivityController<SearchScheduleActivity> controller = openSearch("Walker");
        SearchScheduleActivity search = controller.get();
        Screens.rows((ListView) search.findViewById(R.id.lv_member_list)).get(0).performClick();
        Screens.idle();
        ListView reservations = (ListView) search.findViewById(R.id.lv_reservation_list);
        // Row 1 is the first reservation under the header.
        Screens.rows(reservations).get(1).performClick();
        Screens.idle();
        Screens.next(search, ScheduleDetailActivity.class);

        // Back from the schedule's details: the search restarts and reloads
        controller.pause().stop().restart().resume();
        Screens.idle();
        Screens.rows(reservations).get(1).performClick();
        Screens.idle();
        Screens.next(search, ScheduleDetailActivity.class);
        // The reopened reservation still carries the searched member's id, and the loading dialog
        // is closed.
        assertEquals("1001", ScheduleModelItems.getInstance().getMemId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The list's add button opens the scheduler on today, whatever day the day view showed last. */
    @Test
    public void theListsAddButtonOpensTheSchedulerOnToday() {
        // A separate main screen is built with its controller so it can be paused and resumed
        // after two swipes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        MainActivity again = controller.get();
        WeekView day = (WeekView) again.findViewById(R.id.weekView);
        Screens.swipeToNextDay(day);
        Screens.swipeToNextDay(day);
        // Pause and resume come after the day view has moved two days ahead; the list's add button
        // must still use today's date.
        controller.pause().resume();
        shadowOf(again).clickMenuItem(R.id.action_list_view);
        Screens.idle();
        again.findViewById(R.id.iv_floaticon).performClick();
        SchedulerActivity scheduler = Screens.next(again, SchedulerActivity.class);
        assertEquals(LocalDate.now().toString(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                .format(scheduler.getDate().getTime()));
    }

    /** The header the lists show over the day this many days from today. */
    private static String dayHeader(int days) {
        // Uses the default time zone, the same calendar the views use for "today".
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        // For example, a header reads like "Friday March 7, 2025", with the English day and month
        // names and no leading zero on the day.
        return new SimpleDateFormat("EEEE MMMM d, yyyy", Locale.ENGLISH).format(day.getTime());
    }

    /**
     * Each row as the user reads it: a header's date, or "service | resource | trainer" with the
     * time; a member row's name.
     */
    private static List<String> listTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (View row : Screens.rows(list)) {
            // A row is a header if it has textSeparator, a member row if it has member_name, and
            // otherwise a schedule row.
            TextView header = (TextView) row.findViewById(R.id.textSeparator);
            TextView member = (TextView) row.findViewById(R.id.member_name);
            if (header != null) {
                texts.add(header.getText().toString());
            } else if (member != null) {
                texts.add(member.getText().toString());
            } else {
                // The duration text loses its line breaks so each schedule row reads as one line,
                // which startsWith checks can match.
                texts.add(shown(row, R.id.tv_scheduler_name) + " | " + shown(row, R.id.tv_resource_name) + " | "
                        + shown(row, R.id.tv_trainer_name) + " | " + shown(row, R.id.tv_schedule_duration).replace("\n", ""));
            }
        }
        return texts;
    }

    private static String shown(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // A hidden field counts as empty text, so the " | " columns stay in the same places
        // whether or not the field is shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private ActivityController<SearchScheduleActivity> openSearch(String lastName) {
        // Opens the search from the menu and types the last name before returning the controller,
        // so callers get a search that already has results.
        shadowOf(main).clickMenuItem(R.id.action_search);
        ActivityController<SearchScheduleActivity> controller = Screens.nextController(main, SearchScheduleActivity.class);
        Screens.searchMembers(controller.get(), R.id.et_member_search_lname, lastName);
        return controller;
    }

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        // Adds calendar days to now, so the month and year roll over as needed, for example 90
        // days ahead.
        day.add(Calendar.DATE, days);
        return day;
    }
}
