package com.fensaro.vanguard.employee.booking;

import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.myschedules.Screens.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.calendarlibrary.WeekViewEvent;
import com.fensaro.vanguard.employee.myschedules.Screens;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.ScheduleDetailActivity;
import com.fensaro.vanguard.employee.ui.activity.SchedulerActivity;
import com.fensaro.vanguard.employee.ui.activity.SchedulerSearchMemberActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectDurationActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectResourceActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectServiceActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectSiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import stubs.StandIns;

/** Booking a new schedule in the scheduler, and rescheduling one. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    static final String MASSAGE = "5e7a0001-0000-4000-8000-000000000001";
    static final String MASSAGE_TOMORROW = "5c4e0005-0000-4000-8000-000000000005";

    private MainActivity main;

    @Before
    public void setUp() {
        main = Screens.openMain();
    }

    @Test
    public void siteServiceResourceAndDurationAreChosenInTurn() {
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        drawer.performItemClick(null, 1, 1);
        SchedulerActivity scheduler = Screens.next(main, SchedulerActivity.class);
        assertEquals("Harbour Club", text(scheduler, R.id.tv_site));
        assertEquals(View.GONE, scheduler.findViewById(R.id.layout_resource).getVisibility());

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
        assertEquals(MASSAGE, prefs.getString("SelectedServiceGUID"));
        assertEquals("22", prefs.getString("UserSelectedResourceId"));
        assertEquals(View.VISIBLE, scheduler.findViewById(R.id.containerDateView).getVisibility());
        assertTrue(drawn((WeekView) scheduler.findViewById(R.id.resource_weekView)).containsKey("Personal Training"));
    }

    @Test
    public void theNextDayShowsWhatIsBookedAndAFreeStartIsPicked() {
        SchedulerActivity scheduler = schedulerFor("Deep Tissue Massage", "Massage Room 1", "1 hr");
        nextDay(scheduler);
        assertEquals(dateText(1), text(scheduler, R.id.tv_resource_view_date));
        WeekView day = (WeekView) scheduler.findViewById(R.id.resource_weekView);
        Map<String, WeekViewEvent> shown = drawn(day);
        assertFalse(shown.get("Deep Tissue Massage").isClickable());
        assertTrue(shown.get("Free").isClickable());

        Screens.tapTime(day, 7, 5);
        CSIPreferences prefs = new CSIPreferences(scheduler);
        assertEquals(LocalDate.now().plusDays(1) + "T07:00:00", prefs.getString("Date"));
        assertEquals("60", prefs.getString("UserSelectedDurationMin"));
        assertTrue(text(scheduler, R.id.tv_resource_view_selected).contains("7:00 AM"));
        assertTrue(scheduler.findViewById(R.id.btn_scheduler_add_member).hasOnClickListeners());
    }

    @Test
    public void membersAreCheckedAddedAndTheScheduleIsCreated() {
        SchedulerActivity scheduler = schedulerFor("Deep Tissue Massage", "Massage Room 1", "1 hr");
        nextDay(scheduler);
        Screens.tapTime((WeekView) scheduler.findViewById(R.id.resource_weekView), 7, 5);
        scheduler.findViewById(R.id.btn_scheduler_add_member).performClick();
        SchedulerSearchMemberActivity search = Screens.next(scheduler, SchedulerSearchMemberActivity.class);

        searchMembers(search, "Walker");
        tickMember(search, 0);
        assertEquals(" (1)", text(search, R.id.tv_selected_member_count));
        searchMembers(search, "Turner");
        tickMember(search, 0);
        // Bob is not on the preferred client list for this service: Yes adds him to it
        clickDialogButton("Yes");
        Screens.idle();
        assertEquals(" (2)", text(search, R.id.tv_selected_member_count));
        assertNotNull(StandIns.state().find("PreferredClient", "employeeId", "7", "memNum", "102", "serviceGuid", MASSAGE));

        search.findViewById(R.id.rel_bottom).performClick();
        Screens.idle();
        Intent detailIntent = shadowOf(search).peekNextStartedActivity();
        ScheduleDetailActivity detail = Screens.next(search, ScheduleDetailActivity.class);
        assertTrue(detailIntent.hasExtra("scheduleDetails"));
        assertEquals("Deep Tissue Massage", text(detail, R.id.tv_sd_service_name));
        Map<String, String> created = StandIns.state().find("Schedule", "dateFrom", LocalDate.now().plusDays(1) + "T07:00:00");
        assertEquals("7", created.get("employeeId"));
        assertEquals("7e5a0001-0000-4000-8000-000000000001", created.get("resourceGuid"));
        assertEquals(LocalDate.now().plusDays(1) + "T08:00:00", created.get("dateTo"));
        assertEquals(2, StandIns.state().findAll("ScheduleMember", "scheduleGuid", created.get("scheduleGuid")).size());

        // My schedules show it on that day
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        WeekView myDay = (WeekView) again.findViewById(R.id.weekView);
        Screens.swipeToNextDay(myDay);
        Screens.tapTime(myDay, 7, 30);
        Screens.idle();
        Screens.next(again, ScheduleDetailActivity.class);
        assertEquals(created.get("scheduleGuid"),
                com.fensaro.vanguard.employee.data.ScheduleModelItems.getInstance().getScheduleGuid());
    }

    @Test
    public void aScheduleIsRescheduledFromItsDetails() {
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
        assertFalse(scheduler.findViewById(R.id.site).hasOnClickListeners());
        assertEquals(dateText(1), text(scheduler, R.id.tv_resource_view_date));

        nextDay(scheduler);
        Screens.tapTime((WeekView) scheduler.findViewById(R.id.resource_weekView), 8, 5);
        scheduler.findViewById(R.id.btn_scheduler_reschedule).performClick();
        Screens.idle();
        assertEquals("Re-schedule Success", ShadowToast.getTextOfLatestToast());
        Map<String, String> moved = StandIns.state().find("Schedule", "scheduleGuid", MASSAGE_TOMORROW);
        assertEquals(LocalDate.now().plusDays(2) + "T08:00:00", moved.get("dateFrom"));
        assertEquals(LocalDate.now().plusDays(2) + "T09:00:00", moved.get("dateTo"));

        MainActivity back = Screens.next(scheduler, MainActivity.class);
        WeekView day = (WeekView) back.findViewById(R.id.weekView);
        Screens.swipeToNextDay(day);
        assertFalse(drawn(day).containsKey("Deep Tissue Massage"));
        Screens.swipeToNextDay(day);
        assertTrue(drawn(day).get("Deep Tissue Massage").getName().contains("Carla Diaz"));
    }

    /** The scheduler, opened by the add button, with service, resource and duration chosen. */
    static SchedulerActivity schedulerFor(String service, String resource, String duration) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        main.findViewById(R.id.iv_floaticon).performClick();
        SchedulerActivity scheduler = Screens.next(main, SchedulerActivity.class);
        scheduler.findViewById(R.id.service).performClick();
        Screens.idle();
        Screens.choose(scheduler, SelectServiceActivity.class, service);
        if (resource != null) {
            Screens.choose(scheduler, SelectResourceActivity.class, resource);
        }
        Screens.choose(scheduler, SelectDurationActivity.class, duration);
        return scheduler;
    }

    static void nextDay(SchedulerActivity scheduler) {
        scheduler.findViewById(R.id.tv_resource_view_next).performClick();
        Screens.idle();
    }

    static void searchMembers(SchedulerSearchMemberActivity search, String lastName) {
        EditText field = (EditText) search.findViewById(R.id.et_member_search_lname);
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        field.setText(lastName);
        search.findViewById(R.id.iv_search_scheduler_member_search).performClick();
        Screens.idle();
    }

    static void tickMember(SchedulerSearchMemberActivity search, int row) {
        ListView members = (ListView) search.findViewById(R.id.member_list);
        shadowOf(members).populateItems();
        members.getChildAt(row).findViewById(R.id.checkBox).performClick();
        Screens.idle();
    }

    static void clickDialogButton(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = findButton(dialog.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, button);
        button.performClick();
    }

    private static Button findButton(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label) && view.getVisibility() == View.VISIBLE) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String dateText(int days) {
        return LocalDate.now().plusDays(days).format(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy", java.util.Locale.ENGLISH));
    }
}
