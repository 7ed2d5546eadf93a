package com.fensaro.vanguard.employee.booking;

import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.booking.BookingTest.nextDay;
import static com.fensaro.vanguard.employee.booking.BookingTest.schedulerFor;
import static com.fensaro.vanguard.employee.booking.BookingTest.searchMembers;
import static com.fensaro.vanguard.employee.booking.BookingTest.tickMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.calendarlibrary.WeekViewEvent;
import com.fensaro.vanguard.employee.myschedules.Screens;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.activity.SchedulerActivity;
import com.fensaro.vanguard.employee.ui.activity.SchedulerSearchMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Calendar;

import stubs.StandIns;

/** The rules booking rests on. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

    @Before
    public void setUp() {
        Screens.openMain();
    }

    /** A service without resources goes from the service straight to the duration; the booking has no resource. */
    @Test
    public void aServiceWithoutResourcesSkipsTheResourcePicker() {
        SchedulerActivity scheduler = schedulerFor("Nutrition Consultation", null, "30 min");
        assertEquals(View.GONE, scheduler.findViewById(R.id.layout_resource).getVisibility());
        assertEquals("", new CSIPreferences(scheduler).getString("SelectedResourceGUID"));
        nextDay(scheduler);
        Screens.tapTime((WeekView) scheduler.findViewById(R.id.resource_weekView), 15, 5);
        SchedulerSearchMemberActivity search = openMemberSearch(scheduler);
        searchMembers(search, "Park");
        tickMember(search, 0);
        search.findViewById(R.id.rel_bottom).performClick();
        Screens.idle();
        assertEquals("", StandIns.state().find("Schedule", "dateFrom", tomorrowAt("15:00")).get("resourceGuid"));
    }

    /** The booking is made at the site the scheduler shows, whatever site an earlier visit left behind. */
    @Test
    public void theBookingIsAtTheSiteShown() {
        // An earlier reschedule of a schedule at the other site left that site behind
        new CSIPreferences(org.robolectric.RuntimeEnvironment.getApplication()).addOrUpdateString("SiteId", "2");
        SchedulerActivity scheduler = schedulerFor("Deep Tissue Massage", "Massage Room 2", "30 min");
        assertEquals("Harbour Club", text(scheduler, R.id.tv_site));
        nextDay(scheduler);
        Screens.tapTime((WeekView) scheduler.findViewById(R.id.resource_weekView), 18, 5);
        SchedulerSearchMemberActivity search = openMemberSearch(scheduler);
        searchMembers(search, "Walker");
        tickMember(search, 0);
        search.findViewById(R.id.rel_bottom).performClick();
        Screens.idle();
        assertEquals("1", StandIns.state().find("Schedule", "dateFrom", tomorrowAt("18:00")).get("siteId"));
    }

    /** Booked times, the provider's own and the resource's with another provider, offer no free start. */
    @Test
    public void aBusyTimeCannotBeChosen() {
        SchedulerActivity scheduler = schedulerFor("Deep Tissue Massage", "Massage Room 1", "1 hr");
        nextDay(scheduler);
        WeekView day = (WeekView) scheduler.findViewById(R.id.resource_weekView);
        assertFalse(freeAt(day, 13, 30));
        Screens.tapTime(day, 10, 30);
        assertEquals("", new CSIPreferences(scheduler).getString("Date"));
        assertFalse(scheduler.findViewById(R.id.btn_scheduler_add_member).hasOnClickListeners());

        // The same hour in the other room is free
        SchedulerActivity other = schedulerFor("Deep Tissue Massage", "Massage Room 2", "1 hr");
        nextDay(other);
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

        assertEquals("Bob Turner already has a booking at that time.", dialogMessage());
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
        StandIns.state().insert("Schedule", "scheduleGuid", "taken", "scheduleId", "999", "siteId", "1",
                "moduleFor", "SCH_Scheduler", "serviceGuid", BookingTest.MASSAGE, "resourceGuid", "", "employeeId", "7",
                "dateFrom", tomorrowAt("16:30"), "dateTo", tomorrowAt("17:00"), "status", "Active", "hostMemNum", "", "sessionGuid", "");

        search.findViewById(R.id.rel_bottom).performClick();
        Screens.idle();
        assertEquals("The provider is already booked at that time.", dialogMessage());
        assertFalse(search.isFinishing());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertNull(StandIns.state().find("Schedule", "dateFrom", tomorrowAt("16:00")));
    }

    private static SchedulerSearchMemberActivity openMemberSearch(SchedulerActivity scheduler) {
        scheduler.findViewById(R.id.btn_scheduler_add_member).performClick();
        return Screens.next(scheduler, SchedulerSearchMemberActivity.class);
    }

    private static boolean freeAt(WeekView day, int hour, int minute) {
        for (WeekViewEvent event : Screens.drawnAll(day)) {
            Calendar at = (Calendar) event.getStartTime().clone();
            at.set(Calendar.HOUR_OF_DAY, hour);
            at.set(Calendar.MINUTE, minute);
            if (event.isClickable() && !event.getStartTime().after(at) && event.getEndTime().after(at)) {
                return true;
            }
        }
        return false;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.textView_dialog_message)).getText().toString();
    }

    private static String tomorrowAt(String time) {
        return LocalDate.now().plusDays(1) + "T" + time + ":00";
    }
}
