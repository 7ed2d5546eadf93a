/*
 * Robolectric tests that drive the booking screens from the main screen through the site, service,
 * resource and duration pickers, the resource day view, member search and schedule details. They
 * check the result in three places: the views, values saved in CSIPreferences, and records read
 * back from StandIns.state(). The scheduler, member search and details screens share those
 * preferences and records, so each assertion reads them after the UI step that writes them. A
 * booking needs this order: choose a service and duration, pick a free start time, open member
 * search, tick members, then press the bottom bar to create.
 */
package com.fensaro.vanguard.employee.booking;

import static com.fensaro.vanguard.employee.Screens.drawn;
import static com.fensaro.vanguard.employee.Screens.message;
import static com.fensaro.vanguard.employee.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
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
import com.fensaro.vanguard.employee.ui.activity.SchedulerSearchMemberActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectDurationActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectResourceActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectServiceActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectSiteActivity;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import stubs.StandIns;

/** Booking a new schedule in the scheduler, and rescheduling one; then the rules booking rests on. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Service GUID of the massage service; it is compared against the saved service preference and
     * used to match PreferredClient, Duration and Schedule records.
     */
    private static final String MASSAGE = "5e7a0001-0000-4000-8000-000000000001";
    /**
     * scheduleGuid of the record the reschedule test expects to have moved after it reschedules
     * the massage shown on the next day.
     */
    private static final String MASSAGE_TOMORROW = "5c4e0005-0000-4000-8000-000000000005";

    /**
     * Rebuilt before every test by setUp; schedulerFor builds its own MainActivity instead of
     * using this one.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = Screens.openMain();
    }

    @Test
    public void siteServiceResourceAndDurationAreChosenInTurn() {
        // Screens.next takes the activity that main started, so the drawer entry at index 1 has to
        // be the one that starts the scheduler.
        Screens.pickInDrawer(main, 1);
        SchedulerActivity scheduler = Screens.next(main, SchedulerActivity.class);
        assertEquals("Harbour Club", text(scheduler, R.id.tv_site));
        assertEquals(View.GONE, scheduler.findViewById(R.id.layout_resource).getVisibility());

        // Only the site row is clicked. Each later choice is made in the chooser the scheduler
        // opens next on its own, so the four choose calls must run in this order.
        scheduler.findViewById(R.id.site).performClick();
        Screens.idle();
        Screens.choose(scheduler, SelectSiteActivity.class, "Harbour Club");
        Screens.choose(scheduler, SelectServiceActivity.class, "Deep Tissue Massage");
        assertEquals(View.VISIBLE, scheduler.findViewById(R.id.layout_resource).getVisibility());
        Screens.choose(scheduler, SelectResourceActivity.class, "Massage Room 2");
        assertEquals(View.VISIBLE, scheduler.findViewById(R.id.duration).getVisibility());
        Screens.choose(scheduler, SelectDurationActivity.class, "1 hr 30 min");

        assertEquals("Deep Tissue Massage", text(scheduler, R.id.tv_service));
        assertEquals("Massage Room 2", text(scheduler, R.id.tv_resource));
        assertEquals("1 hr 30 min", text(scheduler, R.id.tv_duration));
        CSIPreferences prefs = new CSIPreferences(scheduler);
        // The resource is saved by its id ("22") under this key; the GUID-based key is checked
        // separately in the no-resource rule.
        assertEquals(MASSAGE, prefs.getString("SelectedServiceGUID"));
        assertEquals("22", prefs.getString("UserSelectedResourceId"));
        assertEquals(View.VISIBLE, scheduler.findViewById(R.id.containerDateView).getVisibility());
        // drawn maps each drawn event's name to its event; this only checks that a Personal
        // Training booking is among them once the day view appears.
        assertTrue(drawn((WeekView) scheduler.findViewById(R.id.resource_weekView)).containsKey("Personal Training"));
    }

    /** A service with no durations set up yet: no chooser, and the choices stay usable. */
    @Test
    public void aServiceWithoutDurationsLeavesTheChoicesUsable() {
        // Removes the Duration records keyed to the massage service before the scheduler loads its
        // lists.
        StandIns.state().delete("Duration", "serviceGuid", MASSAGE);
        Screens.pickInDrawer(main, 1);
        SchedulerActivity scheduler = Screens.next(main, SchedulerActivity.class);
        scheduler.findViewById(R.id.service).performClick();
        Screens.idle();
        Screens.choose(scheduler, SelectServiceActivity.class, "Deep Tissue Massage");
        Screens.choose(scheduler, SelectResourceActivity.class, "Massage Room 2");
        Screens.idle();
        // With no durations, no duration chooser is started after the resource pick, so nothing is
        // queued.
        assertNull(shadowOf(scheduler).getNextStartedActivity());
        // The site row still responds, so the screen was not left locked waiting for a duration.
        assertTrue(scheduler.findViewById(R.id.site).isClickable());
    }

    @Test
    public void theNextDayShowsWhatIsBookedAndAFreeStartIsPicked() {
        SchedulerActivity scheduler = schedulerFor("Deep Tissue Massage", "Massage Room 1", "1 hr");
        nextDay(scheduler);
        // dateText(1) formats tomorrow with the English "MMMM dd, yyyy" pattern, so the label must
        // use the same full month name and two-digit day.
        assertEquals(dateText(1), text(scheduler, R.id.tv_resource_view_date));
        WeekView day = (WeekView) scheduler.findViewById(R.id.resource_weekView);
        Map<String, WeekViewEvent> shown = drawn(day);
        // Booked events are drawn as not clickable, and the free span as clickable; only the
        // clickable one can take a start.
        assertFalse(shown.get("Deep Tissue Massage").isClickable());
        assertTrue(shown.get("Free").isClickable());

        // Tapping at 7:05 selects the free start at the hour: the saved Date is tomorrow plus
        // "T07:00:00", and the "1 hr" choice is saved as "60" minutes.
        Screens.tapTime(day, 7, 5);
        CSIPreferences prefs = new CSIPreferences(scheduler);
        assertEquals(LocalDate.now().plusDays(1) + "T07:00:00", prefs.getString("Date"));
        assertEquals("60", prefs.getString("UserSelectedDurationMin"));
        assertTrue(text(scheduler, R.id.tv_resource_view_selected).contains("7:00 AM"));
        // The add-member button gets its listener only once a start is picked; the busy-time rule
        // checks the opposite case.
        assertTrue(scheduler.findViewById(R.id.btn_scheduler_add_member).hasOnClickListeners());
    }

    @Test
    public void membersAreCheckedAddedAndTheScheduleIsCreated() {
        SchedulerActivity scheduler = schedulerFor("Deep Tissue Massage", "Massage Room 1", "1 hr");
        nextDay(scheduler);
        Screens.tapTime((WeekView) scheduler.findViewById(R.id.resource_weekView), 7, 5);
        SchedulerSearchMemberActivity search = openMemberSearch(scheduler);

        searchMembers(search, "Walker");
        tickMember(search, 0);
        // The count label keeps a leading space and parentheses, e.g. " (1)" after one tick.
        assertEquals(" (1)", text(search, R.id.tv_selected_member_count));
        searchMembers(search, "Turner");
        tickMember(search, 0);
        // Bob is not on the preferred client list for this service: Yes adds him to it
        assertEquals(search.getString(R.string.msg_mem_not_prefered_list), Screens.waitForMessage());
        // The dialog's left action is the confirming one, so pressLeft below answers Yes.
        assertEquals("Yes",
                ((TextView) Screens.dialog().findViewById(CustomDialog.DIALOG_ACTION_LEFT)).getText().toString());
        Screens.pressLeft();
        Screens.idle();
        assertEquals(" (2)", text(search, R.id.tv_selected_member_count));
        // Confirming writes a PreferredClient record tying employee 7, member 102 and the massage
        // service, and the member stays ticked, making the count 2.
        assertNotNull(StandIns.state().find("PreferredClient", "employeeId", "7", "memNum", "102", "serviceGuid", MASSAGE));

        search.findViewById(R.id.rel_bottom).performClick();
        Screens.idle();
        // The intent is only peeked, which leaves it queued for Screens.next on the following
        // line.
        Intent detailIntent = shadowOf(search).peekNextStartedActivity();
        ScheduleDetailActivity detail = Screens.next(search, ScheduleDetailActivity.class);
        assertTrue(detailIntent.hasExtra("scheduleDetails"));
        assertEquals("Deep Tissue Massage", text(detail, R.id.tv_sd_service_name));
        // The new record is found by its start; dateTo is that start plus the 60 minutes chosen,
        // so 07:00 gives 08:00.
        Map<String, String> created = StandIns.state().find("Schedule", "dateFrom", LocalDate.now().plusDays(1) + "T07:00:00");
        assertEquals("7", created.get("employeeId"));
        assertEquals("7e5a0001-0000-4000-8000-000000000001", created.get("resourceGuid"));
        assertEquals(LocalDate.now().plusDays(1) + "T08:00:00", created.get("dateTo"));
        // One ScheduleMember record is expected per ticked member, two here.
        assertEquals(2, StandIns.state().findAll("ScheduleMember", "scheduleGuid", created.get("scheduleGuid")).size());

        // My schedules show it on that day
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        WeekView myDay = (WeekView) again.findViewById(R.id.weekView);
        Screens.swipeToNextDay(myDay);
        // 7:30 falls inside the new 07:00–08:00 booking, so the tap opens its details, and
        // ScheduleModelItems then holds that schedule's GUID.
        Screens.tapTime(myDay, 7, 30);
        Screens.idle();
        Screens.next(again, ScheduleDetailActivity.class);
        assertEquals(created.get("scheduleGuid"), ScheduleModelItems.getInstance().getScheduleGuid());
    }

    @Test
    public void aScheduleIsRescheduledFromItsDetails() {
        // The setUp main screen is used here, since the schedule to move already exists on the
        // next day.
        WeekView myDay = (WeekView) main.findViewById(R.id.weekView);
        Screens.swipeToNextDay(myDay);
        Screens.tap(myDay, "Deep Tissue Massage");
        Screens.idle();
        ScheduleDetailActivity detail = Screens.next(main, ScheduleDetailActivity.class);
        detail.findViewById(R.id.btn_sd_reschedule).performClick();
        Screens.idle();
        SchedulerActivity scheduler = Screens.next(detail, SchedulerActivity.class);
        assertEquals("Harbour Club", text(scheduler, R.id.tv_site));
        assertEquals("Deep Tissue Massage", text(scheduler, R.id.tv_service));
        assertEquals("Massage Room 1", text(scheduler, R.id.tv_resource));
        // In reschedule mode the site, service and resource come from the schedule and the site
        // row takes no clicks.
        assertFalse(scheduler.findViewById(R.id.site).hasOnClickListeners());
        assertEquals(dateText(1), text(scheduler, R.id.tv_resource_view_date));

        // A time picked on one day does not go with the move to the next
        Screens.tapTime((WeekView) scheduler.findViewById(R.id.resource_weekView), 8, 5);
        nextDay(scheduler);
        // Moving to another day clears the picked time, so the reschedule button has no listener
        // until a new start is tapped.
        assertFalse(scheduler.findViewById(R.id.btn_scheduler_reschedule).hasOnClickListeners());
        // 8:05 on the day after next selects 08:00; the saved end of 09:00 keeps the schedule's
        // one-hour length.
        Screens.tapTime((WeekView) scheduler.findViewById(R.id.resource_weekView), 8, 5);
        scheduler.findViewById(R.id.btn_scheduler_reschedule).performClick();
        Screens.idle();
        assertEquals("Re-schedule Success", ShadowToast.getTextOfLatestToast());
        Map<String, String> moved = StandIns.state().find("Schedule", "scheduleGuid", MASSAGE_TOMORROW);
        assertEquals(LocalDate.now().plusDays(2) + "T08:00:00", moved.get("dateFrom"));
        assertEquals(LocalDate.now().plusDays(2) + "T09:00:00", moved.get("dateTo"));

        // After the success toast the scheduler starts MainActivity, whose week view is then
        // checked day by day.
        MainActivity back = Screens.next(scheduler, MainActivity.class);
        WeekView day = (WeekView) back.findViewById(R.id.weekView);
        Screens.swipeToNextDay(day);
        assertFalse(drawn(day).containsKey("Deep Tissue Massage"));
        Screens.swipeToNextDay(day);
        // The moved event's drawn name includes the member's full name.
        assertTrue(drawn(day).get("Deep Tissue Massage").getName().contains("Carla Diaz"));
    }

    // ---------------------------------------------------------------------------------------------
    // Rules

    /**
     * A service without resources goes from the service straight to the duration and books no
     * resource; the booking is made at the site the scheduler shows, whatever site an earlier visit
     * left behind.
     */
    @Test
    public void aServiceWithoutResourcesIsBookedWithNoneAtTheSiteShown() {
        // An earlier reschedule of a schedule at the other site left that site behind
        new CSIPreferences(RuntimeEnvironment.getApplication()).addOrUpdateString("SiteId", "2");
        // Passing null skips the resource chooser, so the service goes straight to the duration.
        SchedulerActivity scheduler = schedulerFor("Nutrition Consultation", null, "30 min");
        assertEquals("Harbour Club", text(scheduler, R.id.tv_site));
        assertEquals(View.GONE, scheduler.findViewById(R.id.layout_resource).getVisibility());
        assertEquals("", new CSIPreferences(scheduler).getString("SelectedResourceGUID"));
        nextDay(scheduler);
        // 15:05 selects 15:00; tomorrowAt("15:00") gives tomorrow's date plus "T15:00:00", the key
        // used to find the record.
        Screens.tapTime((WeekView) scheduler.findViewById(R.id.resource_weekView), 15, 5);
        SchedulerSearchMemberActivity search = openMemberSearch(scheduler);
        searchMembers(search, "Park");
        tickMember(search, 0);
        search.findViewById(R.id.rel_bottom).performClick();
        Screens.idle();
        Map<String, String> created = StandIns.state().find("Schedule", "dateFrom", tomorrowAt("15:00"));
        assertEquals("", created.get("resourceGuid"));
        assertEquals("1", created.get("siteId"));
    }

    /** Booked times, the provider's own and the resource's with another provider, offer no free start. */
    @Test
    public void aBusyTimeCannotBeChosen() {
        SchedulerActivity scheduler = schedulerFor("Deep Tissue Massage", "Massage Room 1", "1 hr");
        nextDay(scheduler);
        WeekView day = (WeekView) scheduler.findViewById(R.id.resource_weekView);
        // 13:30 lies inside a busy span for Room 1 on that day, so no clickable event covers it.
        assertFalse(freeAt(day, 13, 30));
        // A tap on a busy time saves no Date and leaves the add-member button without a listener.
        Screens.tapTime(day, 10, 30);
        assertEquals("", new CSIPreferences(scheduler).getString("Date"));
        assertFalse(scheduler.findViewById(R.id.btn_scheduler_add_member).hasOnClickListeners());

        // The same hour in the other room is free
        SchedulerActivity other = schedulerFor("Deep Tissue Massage", "Massage Room 2", "1 hr");
        nextDay(other);
        // The same day in Room 2 has a clickable event covering 13:30.
        assertTrue(freeAt((WeekView) other.findViewById(R.id.resource_weekView), 13, 30));
    }

    /** The back end refuses a member who is busy then: the member is unticked and its message shown. */
    @Test
    public void aRefusedMemberIsUnticked() {
        SchedulerActivity scheduler = schedulerFor("Personal Training", "Gym Studio", "1 hr");
        nextDay(scheduler);
        Screens.tapTime((WeekView) scheduler.findViewById(R.id.resource_weekView), 13, 5);
        SchedulerSearchMemberActivity search = openMemberSearch(scheduler);
        searchMembers(search, "Turner");
        tickMember(search, 0);

        // The message is the back end's refusal text as shown, and the tick is undone, so the
        // count reads " (0)".
        assertEquals("Bob Turner already has a booking at that time.", message());
        assertEquals(" (0)", text(search, R.id.tv_selected_member_count));
        ListView members = (ListView) search.findViewById(R.id.member_list);
        assertFalse(((CheckBox) Screens.rows(members).get(0).findViewById(R.id.checkBox)).isChecked());
    }

    /** The time was taken meanwhile: the back end's reason shows and the search stays. */
    @Test
    public void aFailedCreateShowsTheReason() {
        SchedulerActivity scheduler = schedulerFor("Deep Tissue Massage", "Massage Room 2", "1 hr");
        nextDay(scheduler);
        Screens.tapTime((WeekView) scheduler.findViewById(R.id.resource_weekView), 16, 5);
        SchedulerSearchMemberActivity search = openMemberSearch(scheduler);
        searchMembers(search, "Walker");
        tickMember(search, 0);
        // A booking for employee 7 from 16:30 to 17:00 is inserted after the member is ticked but
        // before create, so it overlaps the 16:00–17:00 booking being made.
        StandIns.state().insert("Schedule", "scheduleGuid", "taken", "scheduleId", "999", "siteId", "1",
                "moduleFor", "SCH_Scheduler", "serviceGuid", BookingTest.MASSAGE, "resourceGuid", "", "employeeId", "7",
                "dateFrom", tomorrowAt("16:30"), "dateTo", tomorrowAt("17:00"), "status", "Active", "hostMemNum", "", "sessionGuid", "");

        search.findViewById(R.id.rel_bottom).performClick();
        Screens.idle();
        assertEquals("The provider is already booked at that time.", message());
        // On failure the search screen is neither finished nor replaced, and no 16:00 schedule
        // record is written.
        assertFalse(search.isFinishing());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertNull(StandIns.state().find("Schedule", "dateFrom", tomorrowAt("16:00")));
    }

    /** The scheduler, opened by the add button, with service, resource and duration chosen. */
    private static SchedulerActivity schedulerFor(String service, String resource, String duration) {
        // Each call builds its own MainActivity, so a test can open two schedulers side by side,
        // as the busy-time rule does.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        // The floating add icon opens the scheduler with the default site, so only the service row
        // needs clicking.
        main.findViewById(R.id.iv_floaticon).performClick();
        SchedulerActivity scheduler = Screens.next(main, SchedulerActivity.class);
        scheduler.findViewById(R.id.service).performClick();
        Screens.idle();
        Screens.choose(scheduler, SelectServiceActivity.class, service);
        // Null means the service has no resources, and the scheduler is expected to go from
        // service straight to duration.
        if (resource != null) {
            Screens.choose(scheduler, SelectResourceActivity.class, resource);
        }
        Screens.choose(scheduler, SelectDurationActivity.class, duration);
        return scheduler;
    }

    private static void nextDay(SchedulerActivity scheduler) {
        // Moves the resource day view forward one day; idle lets the day's events load before
        // anything is checked.
        scheduler.findViewById(R.id.tv_resource_view_next).performClick();
        Screens.idle();
    }

    private static void searchMembers(SchedulerSearchMemberActivity search, String lastName) {
        Screens.searchMembers(search, R.id.et_member_search_lname, lastName);
    }

    private static void tickMember(SchedulerSearchMemberActivity search, int row) {
        ListView members = (ListView) search.findViewById(R.id.member_list);
        // populateItems lays out the list's rows so getChildAt(row) returns a real row view in the
        // test.
        shadowOf(members).populateItems();
        // Clicking the row's checkbox ticks that member, and idle lets any back-end check and
        // dialog finish.
        members.getChildAt(row).findViewById(R.id.checkBox).performClick();
        Screens.idle();
    }

    private static String dateText(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.ENGLISH));
    }

    private static SchedulerSearchMemberActivity openMemberSearch(SchedulerActivity scheduler) {
        // The button has a listener only after a start time is picked, so callers tap a time
        // first.
        scheduler.findViewById(R.id.btn_scheduler_add_member).performClick();
        return Screens.next(scheduler, SchedulerSearchMemberActivity.class);
    }

    private static boolean freeAt(WeekView day, int hour, int minute) {
        // Returns true if any drawn clickable event covers the given time on its own day.
        for (WeekViewEvent event : Screens.drawnAll(day)) {
            // The start is cloned so that setting the hour and minute does not change the event
            // itself.
            Calendar at = (Calendar) event.getStartTime().clone();
            at.set(Calendar.HOUR_OF_DAY, hour);
            at.set(Calendar.MINUTE, minute);
            // The span is half-open: for a free event from 13:00 to 14:00, 13:30 and 13:00 count
            // as free, but 14:00 does not.
            if (event.isClickable() && !event.getStartTime().after(at) && event.getEndTime().after(at)) {
                return true;
            }
        }
        return false;
    }

    private static String tomorrowAt(String time) {
        // Gives the same form the Schedule records use, e.g. tomorrowAt("16:30") is tomorrow's ISO
        // date plus "T16:30:00".
        return LocalDate.now().plusDays(1) + "T" + time + ":00";
    }
}
