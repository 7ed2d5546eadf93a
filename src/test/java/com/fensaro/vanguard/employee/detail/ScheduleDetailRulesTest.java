package com.fensaro.vanguard.employee.detail;

import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static com.fensaro.vanguard.employee.detail.DetailScreens.MASSAGE;
import static com.fensaro.vanguard.employee.detail.DetailScreens.PENDING;
import static com.fensaro.vanguard.employee.detail.DetailScreens.SERIES_PAID;
import static com.fensaro.vanguard.employee.detail.DetailScreens.TRAINING;
import static com.fensaro.vanguard.employee.detail.DetailScreens.customDialog;
import static com.fensaro.vanguard.employee.detail.DetailScreens.message;
import static com.fensaro.vanguard.employee.detail.DetailScreens.nextStarted;
import static com.fensaro.vanguard.employee.detail.DetailScreens.openDirectly;
import static com.fensaro.vanguard.employee.detail.DetailScreens.openFromMySchedules;
import static com.fensaro.vanguard.employee.detail.DetailScreens.pressLeft;
import static com.fensaro.vanguard.employee.detail.DetailScreens.pressRight;
import static com.fensaro.vanguard.employee.detail.DetailScreens.quickAction;
import static com.fensaro.vanguard.employee.detail.DetailScreens.row;
import static com.fensaro.vanguard.employee.detail.DetailScreens.schedule;
import static com.fensaro.vanguard.employee.detail.DetailScreens.scheduleMember;
import static com.fensaro.vanguard.employee.detail.DetailScreens.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.ui.activity.AddNoteActivity;
import com.fensaro.vanguard.employee.ui.activity.BookingProcessActivity;
import com.fensaro.vanguard.employee.ui.activity.NotesListActivty;
import com.fensaro.vanguard.employee.ui.activity.ScheduleDetailActivity;
import com.fensaro.vanguard.employee.ui.activity.SchedulerSearchMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** The rules and error paths the schedule-detail jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailRulesTest {

    private Intent main;

    @Before
    public void signIn() {
        main = TestSupport.signIn();
    }

    @Test
    public void aPendingScheduleOffersNoCheckIn() {
        ScheduleDetailActivity detail = openDirectly(PENDING, "1004");
        View david = row(detail, "David Walsh");
        assertEquals("Check In", DetailScreens.text(david, R.id.tv_checked_in));
        assertFalse(david.findViewById(R.id.tv_checked_in).hasOnClickListeners());
    }

    @Test
    public void removingAMemberWithACancelFeeGoesToPaymentInstead() {
        ScheduleDetailActivity detail = openFromMySchedules(main, MASSAGE);
        quickAction(detail, "Alice Walker", R.string.lbl_sd_remove);
        pressRight(waitForDialog("Remove Alice Walker from this schedule?"));
        Intent payment = nextStarted(detail);
        assertEquals(BookingProcessActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(3, payment.getIntExtra("PaymentFrom", -1));
        assertEquals("101", payment.getStringExtra("MemNum"));
        assertEquals("25.00", payment.getStringExtra("PurchaseSeriesSalesFee"));
        assertEquals("2.00", payment.getStringExtra("PurchaseSeriesSalesTax"));
        assertNotNull(scheduleMember(MASSAGE, "101"));
    }

    @Test
    public void cancellingWithACancelFeeGoesToPaymentInstead() {
        ScheduleDetailActivity detail = openFromMySchedules(main, MASSAGE);
        detail.findViewById(R.id.btn_sd_cancel_schedule).performClick();
        pressRight(waitForDialog("Cancel this schedule?"));
        Intent payment = nextStarted(detail);
        assertEquals(BookingProcessActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(2, payment.getIntExtra("PaymentFrom", -1));
        assertEquals("101", payment.getStringExtra("MemNum"));
        assertEquals("25.00", payment.getStringExtra("PurchaseSeriesSalesFee"));
        assertEquals("Active", schedule(MASSAGE).get("status"));
    }

    @Test
    public void cancellingASeriesSaleBookingCanReturnTheSession() {
        ScheduleDetailActivity detail = openDirectly(SERIES_PAID, "1004");
        detail.findViewById(R.id.btn_sd_cancel_schedule).performClick();
        pressRight(waitForDialog("Cancel this schedule?"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDialog("The schedule has been cancelled.");
        assertEquals("Cancelled", schedule(SERIES_PAID).get("status"));
        assertEquals("5", StandIns.state().find("MemberSeriesSale", "seriesSaleId", "9901").get("remaining"));
    }

    @Test
    public void theHostCannotBeRemovedWhileOthersRemain() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        quickAction(detail, "Bob Turner", R.string.lbl_sd_remove);
        pressRight(waitForDialog("Remove Bob Turner from this schedule?"));
        waitForDialog("The host cannot be removed. Make another member the host first.");
        assertNotNull(scheduleMember(TRAINING, "102"));
    }

    @Test
    public void aScheduleWithACheckedInMemberCannotBeRescheduled() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        row(detail, "Carla Diaz").findViewById(R.id.tv_checked_in).performClick();
        waitUntil(() -> DetailScreens.text(row(detail, "Carla Diaz"), R.id.tv_checked_in).equals("Undo Check In"));
        detail.findViewById(R.id.btn_sd_reschedule).performClick();
        waitForDialog("A schedule with checked-in members cannot be rescheduled.");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aMemberOffTheClientListIsAddedToItOnYes() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        detail.findViewById(R.id.btn_sd_add_member).performClick();
        SchedulerSearchMemberActivity search = Robolectric.buildActivity(SchedulerSearchMemberActivity.class,
                nextStarted(detail)).setup().get();
        EditText firstName = search.findViewById(R.id.et_member_search_fname);
        shadowOf(search).setCurrentFocus(firstName);
        firstName.setText("Alice");
        search.findViewById(R.id.iv_search_scheduler_member_search).performClick();
        ListView results = search.findViewById(R.id.member_list);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        results.getAdapter().getView(0, null, results).performClick();
        waitUntil(() -> customDialog() != null);
        assertEquals(search.getString(R.string.msg_mem_not_prefered_list), message(customDialog()));
        pressLeft(customDialog());

        ScheduleDetailActivity refreshed = DetailScreens.show(nextStarted(search));
        assertNotNull(row(refreshed, "Alice Walker"));
        assertNotNull(scheduleMember(TRAINING, "101"));
        assertNotNull(StandIns.state().find("PreferredClient", "employeeId", "7", "memNum", "101",
                "serviceGuid", schedule(TRAINING).get("serviceGuid")));
    }

    @Test
    public void aRefusedNoteSaveShowsTheServersMessage() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        detail.findViewById(R.id.btn_sd_notes).performClick();
        NotesListActivty notes = Robolectric.buildActivity(NotesListActivty.class, nextStarted(detail)).setup().get();
        ListView list = notes.findViewById(R.id.lv_notes);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AddNoteActivity edit = Robolectric.buildActivity(AddNoteActivity.class, nextStarted(notes)).setup().get();
        // Someone else deletes the note meanwhile
        StandIns.state().delete("SchedulePayNote", "payNoteId", "1");
        edit.findViewById(R.id.btn_add).performClick();
        pressLeft(waitForDialog("There is no note 1 on this schedule."));
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void aScheduleThatCannotBeLoadedShowsWhy() {
        ScheduleDetailActivity detail = openDirectly("5c4e0999-0000-4000-8000-000000000999", "1001");
        assertEquals("There is no schedule 5c4e0999-0000-4000-8000-000000000999.", message(customDialog()));
        assertEquals("", text(detail, R.id.tv_sd_service_name));
        assertNull(((ListView) detail.findViewById(R.id.lv_sd_members)).getAdapter());
    }
}
