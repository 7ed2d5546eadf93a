package com.fensaro.vanguard.employee.myschedules;

import static com.fensaro.vanguard.employee.myschedules.MySchedulesTest.dayHeader;
import static com.fensaro.vanguard.employee.myschedules.MySchedulesTest.listTexts;
import static com.fensaro.vanguard.employee.myschedules.Screens.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.data.ScheduleModelItems;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.ScheduleDetailActivity;
import com.fensaro.vanguard.employee.ui.activity.SchedulerActivity;
import com.fensaro.vanguard.employee.ui.activity.SearchScheduleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.StandIns;

/** The rules the schedule views rest on. */
@RunWith(RobolectricTestRunner.class)
public class MySchedulesRulesTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = Screens.openMain();
    }

    /** Scrolling to three months ahead loads the next months, and keeps what the first load showed. */
    @Test
    public void theLaterLoadAddsToTheFirstOne() {
        WeekView day = (WeekView) main.findViewById(R.id.weekView);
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
        assertEquals(today, rows.lastIndexOf(dayHeader(0)));
        assertEquals(today + 5, rows.indexOf(dayHeader(1)));
        assertTrue(rows.get(today + 4).startsWith("Aqua Fit Class"));

        Screens.rows(list).get(today + 4).performClick();
        Screens.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyResultsShowNoData() {
        StandIns.state().delete("Schedule", "employeeId", "7");
        shadowOf(main).clickMenuItem(R.id.action_list_view);
        Screens.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_data).getVisibility());

        SearchScheduleActivity search = openSearch("Nobody").get();
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_member_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_data).getVisibility());
    }

    /** The back end refuses (the tickets ran out): nothing is shown and the loading ends. */
    @Test
    public void aFailedLoadShowsNothingAndEndsTheLoading() {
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
        ActivityController<SearchScheduleActivity> controller = openSearch("Walker");
        SearchScheduleActivity search = controller.get();
        Screens.rows((ListView) search.findViewById(R.id.lv_member_list)).get(0).performClick();
        Screens.idle();
        ListView reservations = (ListView) search.findViewById(R.id.lv_reservation_list);
        Screens.rows(reservations).get(1).performClick();
        Screens.idle();
        Screens.next(search, ScheduleDetailActivity.class);

        // Back from the schedule's details: the search restarts and reloads
        controller.pause().stop().restart().resume();
        Screens.idle();
        Screens.rows(reservations).get(1).performClick();
        Screens.idle();
        Screens.next(search, ScheduleDetailActivity.class);
        assertEquals("1001", ScheduleModelItems.getInstance().getMemId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The list's add button opens the scheduler on today, whatever day the day view showed last. */
    @Test
    public void theListsAddButtonOpensTheSchedulerOnToday() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        MainActivity again = controller.get();
        WeekView day = (WeekView) again.findViewById(R.id.weekView);
        Screens.swipeToNextDay(day);
        Screens.swipeToNextDay(day);
        controller.pause().resume();
        shadowOf(again).clickMenuItem(R.id.action_list_view);
        Screens.idle();
        again.findViewById(R.id.iv_floaticon).performClick();
        SchedulerActivity scheduler = Screens.next(again, SchedulerActivity.class);
        assertEquals(LocalDate.now().toString(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                .format(scheduler.getDate().getTime()));
    }

    private ActivityController<SearchScheduleActivity> openSearch(String lastName) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        ActivityController<SearchScheduleActivity> controller = Screens.nextController(main, SearchScheduleActivity.class);
        SearchScheduleActivity search = controller.get();
        EditText field = (EditText) search.findViewById(R.id.et_member_search_lname);
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        field.setText(lastName);
        search.findViewById(R.id.iv_search_scheduler_member_search).performClick();
        Screens.idle();
        return controller;
    }

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day;
    }
}
