/*
 * These Robolectric tests drive the schedule-detail screen through clicks and check both what it
 * shows and what it stores in the shared StandIns state. Every test signs in through the @Before
 * method and then opens a detail screen in one of two ways: by tapping the schedule in the My
 * Schedules list, or directly by filling the ScheduleModelItems singleton. Each test then acts on
 * member rows, popup menus, dialogs or buttons, and reads StandIns records by table and key
 * columns to confirm the result. Loads finish after a click returns, so the helpers poll with
 * waitUntil rather than reading views at once. A nested ContentProvider stands in for the device
 * calendar and keeps the inserted events in a static list.
 */
package com.fensaro.vanguard.employee.detail;

import static com.fensaro.vanguard.employee.Screens.message;
import static com.fensaro.vanguard.employee.Screens.pressLeft;
import static com.fensaro.vanguard.employee.Screens.pressRight;
import static com.fensaro.vanguard.employee.Screens.started;
import static com.fensaro.vanguard.employee.Screens.waitForMessage;
import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.Screens;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.data.ScheduleModelItems;
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.dataobjects.response.SchedulerDetailMemberInfo;
import com.fensaro.vanguard.employee.ui.activity.AddNoteActivity;
import com.fensaro.vanguard.employee.ui.activity.BookingProcessActivity;
import com.fensaro.vanguard.employee.ui.activity.ContactDetailsActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.NotesListActivty;
import com.fensaro.vanguard.employee.ui.activity.ScheduleDetailActivity;
import com.fensaro.vanguard.employee.ui.activity.SchedulerSearchMemberActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectNoteTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StandIns;

/**
 * Each job of the schedule-detail screen once, from My Schedules, against the stand-ins; then the
 * rules and error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailTest {

    /** Seeded schedules: 302 Personal Training today (Bob host and paid, Carla unpaid), no cancel fee. */
    private static final String TRAINING = "5c4e0002-0000-4000-8000-000000000002";
    /** 301 Deep Tissue Massage today, Alice alone and unpaid; the service has a cancel fee. */
    private static final String MASSAGE = "5c4e0001-0000-4000-8000-000000000001";
    /** 306 Personal Training in two days, Ellen alone. */
    private static final String TRAINING_LATER = "5c4e0006-0000-4000-8000-000000000006";
    /** bjones's Pending schedule at site 2, David alone. */
    private static final String PENDING = "5c4e0d01-0000-4000-8000-000000000001";
    /** bjones's schedule at site 2 that David paid with a series sale (9901). */
    private static final String SERIES_PAID = "5c4e0d02-0000-4000-8000-000000000002";

    /**
     * The Intent that sign-in produces. openFromMySchedules copies it with new Intent(main) before
     * adding extras, so every open starts from the same sign-in extras.
     */
    private Intent main;

    @Before
    public void signIn() {
        // Runs before every test, so each test gets its own sign-in Intent.
        main = TestSupport.signIn();
    }

    @Test
    public void showsTheScheduleAndEachMembersFeeAndPaysAFee() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        assertEquals("Personal Training", text(detail, R.id.tv_sd_service_name));
        assertEquals("Harbour Club", text(detail, R.id.tv_sd_site));
        View bob = row(detail, "Bob Turner");
        View carla = row(detail, "Carla Diaz");
        assertEquals("Bob Turner (Host)", rowText(bob, R.id.member_name));
        assertEquals(View.VISIBLE, bob.findViewById(R.id.iv_pay).getVisibility());
        assertEquals("Pay / Redeem", rowText(carla, R.id.tv_fee));

        // Tapping Carla's fee opens an AlertDialog. Its positive button makes the screen start
        // BookingProcessActivity, which started returns.
        carla.findViewById(R.id.tv_fee).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent payment = started(detail);
        assertEquals(BookingProcessActivity.class.getName(), payment.getComponent().getClassName());
        // This path sends PaymentFrom 0. The removal and cancel fee paths in the rule tests send 3
        // and 2.
        assertEquals(0, payment.getIntExtra("PaymentFrom", -1));
        // Carla's member number "103" is also the key that scheduleMember lookups use.
        assertEquals("103", payment.getStringExtra("MemNum"));
        assertEquals("60.00", payment.getStringExtra("PurchaseSeriesSalesFee"));
    }

    @Test
    public void checksAMemberInAndUndoesIt() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        row(detail, "Carla Diaz").findViewById(R.id.tv_checked_in).performClick();
        // The check-in round trip finishes after the click, so the test polls. It fetches the row
        // again on each poll because the list may redraw with new views. The label flips between
        // "Check In" and "Undo Check In".
        waitUntil(() -> rowText(row(detail, "Carla Diaz"), R.id.tv_checked_in).equals("Undo Check In"));
        // StandIns keeps every field as a string, so the flag reads "true" or "false".
        assertEquals("true", scheduleMember(TRAINING, "103").get("checkedIn"));

        row(detail, "Carla Diaz").findViewById(R.id.tv_checked_in).performClick();
        waitUntil(() -> rowText(row(detail, "Carla Diaz"), R.id.tv_checked_in).equals("Check In"));
        assertEquals("false", scheduleMember(TRAINING, "103").get("checkedIn"));
    }

    @Test
    public void makesAMemberTheHost() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        quickAction(detail, "Carla Diaz", R.string.lbl_sd_make_host);
        waitUntil(() -> rowText(row(detail, "Carla Diaz"), R.id.member_name).equals("Carla Diaz (Host)"));
        // The "(Host)" suffix moves: Bob's row loses it while Carla's row gains it.
        assertEquals("Bob Turner", rowText(row(detail, "Bob Turner"), R.id.member_name));
        assertEquals("103", schedule(TRAINING).get("hostMemNum"));
    }

    @Test
    public void removesAMember() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        quickAction(detail, "Carla Diaz", R.string.lbl_sd_remove);
        assertEquals("Remove Carla Diaz from this schedule?", waitForMessage());
        // pressRight answers the confirmation. Only after that is Carla's record gone.
        pressRight();
        // row returns null once the member is no longer among the adapter's items.
        waitUntil(() -> row(detail, "Carla Diaz") == null);
        assertNotNull(row(detail, "Bob Turner"));
        assertNull(scheduleMember(TRAINING, "103"));
    }

    @Test
    public void cancelsTheSchedule() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        detail.findViewById(R.id.btn_sd_cancel_schedule).performClick();
        assertEquals("Cancel this schedule?", waitForMessage());
        pressRight();
        assertEquals("The schedule has been cancelled.", waitForMessage());
        // Dismissing the result message lets the screen go on to MainActivity with viewType
        // "listView".
        pressLeft();
        assertEquals("Cancelled", schedule(TRAINING).get("status"));
        Intent next = started(detail);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("listView", next.getStringExtra("viewType"));
    }

    @Test
    public void addsAMemberFromTheClientList() {
        // Bob is not on this schedule, so the search for "Bob" gives a single result that can be
        // added.
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING_LATER);
        detail.findViewById(R.id.btn_sd_add_member).performClick();
        SchedulerSearchMemberActivity search = Screens.next(detail, SchedulerSearchMemberActivity.class);
        Screens.searchMembers(search, R.id.et_member_search_fname, "Bob");
        ListView results = search.findViewById(R.id.member_list);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        results.getAdapter().getView(0, null, results).performClick();

        // After the add, the search screen starts a new detail Intent. show builds it and waits
        // for its members.
        ScheduleDetailActivity refreshed = show(started(search));
        assertNotNull(row(refreshed, "Bob Turner"));
        assertNotNull(row(refreshed, "Ellen Park"));
        // "102" is Bob's member number, the same one the host rule test checks.
        assertNotNull(scheduleMember(TRAINING_LATER, "102"));
    }

    @Test
    public void addsANoteOfAChosenType() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        NotesListActivty notes = openNotes(detail);
        // TRAINING starts with one note, payNoteId 1 ("Bring a towel."), which the edit test
        // relies on.
        notesShown(notes, 1);

        notes.findViewById(R.id.iv_floaticon_notes).performClick();
        AddNoteActivity add = Screens.next(notes, AddNoteActivity.class);
        add.findViewById(R.id.tv_note_type).performClick();
        // Picks "Cancel" on SelectNoteTypeActivity; the add screen then shows it as its note type.
        Screens.choose(add, SelectNoteTypeActivity.class, "Cancel");
        assertEquals("Cancel", text(add, R.id.tv_note_type));
        ((EditText) add.findViewById(R.id.et_note)).setText("Owes $15 for the towels.");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("The note has been added.", waitForMessage());
        pressLeft();

        // After the message is dismissed, the add screen opens a new notes list, which should now
        // hold two notes.
        NotesListActivty reloaded = Screens.next(add, NotesListActivty.class);
        notesShown(reloaded, 2);
        Map<String, String> note = StandIns.state().find("SchedulePayNote", "note", "Owes $15 for the towels.");
        // The type shown as "Cancel" is stored as noteType "2".
        assertEquals("2", note.get("noteType"));
        assertEquals(TRAINING, note.get("scheduleGuid"));
    }

    @Test
    public void editsAndDeletesANote() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        AddNoteActivity edit = editFirstNote(openNotes(detail));

        assertEquals("General", text(edit, R.id.tv_note_type));
        assertEquals("Bring a towel.", text(edit, R.id.et_note));
        ((EditText) edit.findViewById(R.id.et_note)).setText("Bring two towels.");
        edit.findViewById(R.id.btn_add).performClick();
        assertEquals("The note has been saved.", waitForMessage());
        pressLeft();
        // The lookup by payNoteId "1" shows that the existing note was changed in place rather
        // than added again.
        assertEquals("Bring two towels.", StandIns.state().find("SchedulePayNote", "payNoteId", "1").get("note"));

        NotesListActivty reloaded = Screens.next(edit, NotesListActivty.class);
        ListView again = notesShown(reloaded, 1);
        // Calls the long-click listener directly for position 0 with a null view. The pressRight
        // that follows confirms the delete.
        again.getOnItemLongClickListener().onItemLongClick(again, null, 0, 0);
        pressRight();
        waitUntil(() -> again.getAdapter().getCount() == 0);
        assertNull(StandIns.state().find("SchedulePayNote", "payNoteId", "1"));
    }

    @Test
    public void contactsAMemberByPhoneAndText() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        quickAction(detail, "Bob Turner", R.string.lbl_sd_contact);
        Intent open = started(detail);
        // MemId "1002" is Bob's member id, a separate value from his member number "102".
        assertEquals("1002", open.getStringExtra("MemId"));
        ContactDetailsActivity contact = Robolectric.buildActivity(ContactDetailsActivity.class, open).setup().get();
        ListView phones = contact.findViewById(R.id.lv_contact_phones);
        waitUntil(() -> phones.getAdapter() != null);
        assertEquals("bob.turner@example.com", text(contact, R.id.tv_contact_email1));
        assertEquals("bob.turner@work.example", text(contact, R.id.tv_contact_email2));
        assertEquals(2, phones.getAdapter().getCount());
        // Bob has two phone rows; position 1 is the mobile one.
        View mobile = phones.getAdapter().getView(1, null, phones);
        assertEquals("Mobile - 555 0177 Ext.3", rowText(mobile, R.id.tv_row_contact));

        mobile.findViewById(R.id.tv_row_contact_call).performClick();
        Intent call = started(contact);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial URI holds only the digits. "555 0177 Ext.3" becomes tel:5550177, without the
        // space or the extension.
        assertEquals("tel:5550177", call.getDataString());
        mobile.findViewById(R.id.tv_row_contact_msg).performClick();
        Intent sms = started(contact);
        // The text message Intent has an empty sms: URI and passes the number in the "address"
        // extra.
        assertEquals("sms:", sms.getDataString());
        assertEquals("5550177", sms.getStringExtra("address"));
    }

    @Test
    public void addsTheScheduleToTheDeviceCalendar() {
        // events is static and outlives a single test, so it is emptied before the provider is
        // registered.
        Calendar.events.clear();
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        detail.findViewById(R.id.btn_sd_add_calendar).performClick();
        assertEquals("The schedule has been added to the calendar.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Calendar.events.size());
        assertEquals("Personal Training", Calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        // One hour is 3,600,000 ms. The inserted event's DTEND minus DTSTART must equal exactly
        // that.
        long hour = 60 * 60 * 1000;
        assertEquals(hour, Calendar.events.get(0).getAsLong(CalendarContract.Events.DTEND)
                - Calendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART));
    }

    // ---------------------------------------------------------------------------------------------
    // Rules

    @Test
    public void aPendingScheduleOffersNoCheckIn() {
        // Opened directly with member id "1004" because this schedule is not the signed-in
        // employee's.
        ScheduleDetailActivity detail = openDirectly(PENDING, "1004");
        View david = row(detail, "David Walsh");
        assertEquals("Check In", rowText(david, R.id.tv_checked_in));
        // The label still reads "Check In", but the view has no click listener, so tapping it does
        // nothing.
        assertFalse(david.findViewById(R.id.tv_checked_in).hasOnClickListeners());
    }

    @Test
    public void removingAMemberWithACancelFeeGoesToPaymentInstead() {
        ScheduleDetailActivity detail = openFromMySchedules(main, MASSAGE);
        quickAction(detail, "Alice Walker", R.string.lbl_sd_remove);
        assertEquals("Remove Alice Walker from this schedule?", waitForMessage());
        pressRight();
        Intent payment = started(detail);
        assertEquals(BookingProcessActivity.class.getName(), payment.getComponent().getClassName());
        // Removal with a cancel fee sends PaymentFrom 3, with a 25.00 fee and 2.00 tax. Alice
        // stays on the schedule until the payment is made.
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
        assertEquals("Cancel this schedule?", waitForMessage());
        pressRight();
        Intent payment = started(detail);
        assertEquals(BookingProcessActivity.class.getName(), payment.getComponent().getClassName());
        // Cancelling with a fee sends PaymentFrom 2 instead, and the schedule stays "Active".
        assertEquals(2, payment.getIntExtra("PaymentFrom", -1));
        assertEquals("101", payment.getStringExtra("MemNum"));
        assertEquals("25.00", payment.getStringExtra("PurchaseSeriesSalesFee"));
        assertEquals("Active", schedule(MASSAGE).get("status"));
    }

    @Test
    public void cancellingASeriesSaleBookingCanReturnTheSession() {
        ScheduleDetailActivity detail = openDirectly(SERIES_PAID, "1004");
        detail.findViewById(R.id.btn_sd_cancel_schedule).performClick();
        assertEquals("Cancel this schedule?", waitForMessage());
        pressRight();
        // After the confirmation, a second AlertDialog appears once the screen has checked the
        // series sale. Its positive button returns the session.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("The schedule has been cancelled.", waitForMessage());
        assertEquals("Cancelled", schedule(SERIES_PAID).get("status"));
        // Series sale 9901 shows 5 remaining after the cancel.
        assertEquals("5", StandIns.state().find("MemberSeriesSale", "seriesSaleId", "9901").get("remaining"));
    }

    @Test
    public void theHostCannotBeRemovedWhileOthersRemain() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        quickAction(detail, "Bob Turner", R.string.lbl_sd_remove);
        assertEquals("Remove Bob Turner from this schedule?", waitForMessage());
        pressRight();
        // The server refuses the removal, and Bob's record stays.
        assertEquals("The host cannot be removed. Make another member the host first.", waitForMessage());
        assertNotNull(scheduleMember(TRAINING, "102"));
    }

    @Test
    public void aScheduleWithACheckedInMemberCannotBeRescheduled() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        row(detail, "Carla Diaz").findViewById(R.id.tv_checked_in).performClick();
        waitUntil(() -> rowText(row(detail, "Carla Diaz"), R.id.tv_checked_in).equals("Undo Check In"));
        detail.findViewById(R.id.btn_sd_reschedule).performClick();
        assertEquals("A schedule with checked-in members cannot be rescheduled.", waitForMessage());
        // No activity is started, so the reschedule screen never opens.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aMemberOffTheClientListIsAddedToItOnYes() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        detail.findViewById(R.id.btn_sd_add_member).performClick();
        SchedulerSearchMemberActivity search = Screens.next(detail, SchedulerSearchMemberActivity.class);
        Screens.searchMembers(search, R.id.et_member_search_fname, "Alice");
        ListView results = search.findViewById(R.id.member_list);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        results.getAdapter().getView(0, null, results).performClick();
        assertEquals(search.getString(R.string.msg_mem_not_prefered_list), waitForMessage());
        // pressLeft is the answer that puts Alice on the client list and adds her to the schedule.
        pressLeft();

        ScheduleDetailActivity refreshed = show(started(search));
        assertNotNull(row(refreshed, "Alice Walker"));
        assertNotNull(scheduleMember(TRAINING, "101"));
        // The new PreferredClient row ties memNum 101 to this schedule's serviceGuid for
        // employeeId "7".
        assertNotNull(StandIns.state().find("PreferredClient", "employeeId", "7", "memNum", "101",
                "serviceGuid", schedule(TRAINING).get("serviceGuid")));
    }

    @Test
    public void aRefusedNoteSaveShowsTheServersMessage() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        AddNoteActivity edit = editFirstNote(openNotes(detail));
        // Someone else deletes the note meanwhile
        StandIns.state().delete("SchedulePayNote", "payNoteId", "1");
        edit.findViewById(R.id.btn_add).performClick();
        // The refusal text names the missing note id, and the edit screen stays open.
        assertEquals("There is no note 1 on this schedule.", waitForMessage());
        pressLeft();
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void aScheduleThatCannotBeLoadedShowsWhy() {
        // This GUID is not among the seeded schedules, so the load fails.
        ScheduleDetailActivity detail = openDirectly("5c4e0999-0000-4000-8000-000000000999", "1001");
        // The failure shows as a message naming the GUID; the service name stays empty and the
        // members list gets no adapter. show returns here because a dialog is present.
        assertEquals("There is no schedule 5c4e0999-0000-4000-8000-000000000999.", message());
        assertEquals("", text(detail, R.id.tv_sd_service_name));
        assertNull(((ListView) detail.findViewById(R.id.lv_sd_members)).getAdapter());
    }

    /** The device's calendar: keeps the events added, finds none already there. */
    public static class Calendar extends ContentProvider {
        /**
         * Static so the test can read what the provider instance, created by Robolectric,
         * inserted. It is shared by every test in this class.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // An empty cursor with the requested columns, so any lookup for events already on the
            // device finds none.
            return new MatrixCursor(projection);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            events.add(values);
            // The returned id is the list size after the add: the first insert gives …/1, the
            // second …/2.
            return ContentUris.withAppendedId(uri, events.size());
        }
        /**
         * getType, delete and update do nothing and report nothing changed.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Opens My Schedules (main: the Intent the sign-in starts) as a list and taps the schedule: the detail screen, loaded. */
    private static NotesListActivty openNotes(ScheduleDetailActivity detail) {
        // The Notes button opens NotesListActivty, which Screens.next returns.
        detail.findViewById(R.id.btn_sd_notes).performClick();
        return Screens.next(detail, NotesListActivty.class);
    }

    /** The notes list, once it shows this many notes. */
    private static ListView notesShown(NotesListActivty notes, int count) {
        ListView list = notes.findViewById(R.id.lv_notes);
        // Waits until the adapter is set and its count matches. A list that never reaches the
        // count fails through waitUntil.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** Taps the only note, which opens it for editing. */
    private static AddNoteActivity editFirstNote(NotesListActivty notes) {
        ListView list = notesShown(notes, 1);
        // Clicks row 0 through the ListView, so its item-click listener opens AddNoteActivity for
        // editing.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return Screens.next(notes, AddNoteActivity.class);
    }

    /**
     * Opens My Schedules in list view and taps the row for scheduleGuid, then returns the loaded
     * detail screen.
     */
    private static ScheduleDetailActivity openFromMySchedules(Intent main, String scheduleGuid) {
        MainActivity schedules = Robolectric.buildActivity(MainActivity.class,
                new Intent(main).putExtra("viewType", "listView")).setup().get();
        ListView list = schedules.findViewById(R.id.lv_list);
        // Waits until the list holds the schedule. The index is computed again afterwards because
        // the lambda cannot hand it back.
        waitUntil(() -> position(list, scheduleGuid) >= 0);
        int position = position(list, scheduleGuid);
        list.getAdapter().getView(position, null, list).performClick();
        // The tap starts the detail Intent; show builds that screen from it and waits for it to
        // load.
        return show(started(schedules));
    }

    /**
     * Opens the schedule as the day view does (ScheduleModelItems, no extras), for schedules that
     * are not the signed-in employee's.
     */
    private static ScheduleDetailActivity openDirectly(String scheduleGuid, String hostMemId) {
        // ScheduleModelItems is a singleton read by the screen, and it keeps whatever an earlier
        // call left. So every flag is set here, not only the GUID and member id.
        ScheduleModelItems items = ScheduleModelItems.getInstance();
        items.setViewType("dayView");
        items.setScheduleGuid(scheduleGuid);
        items.setMemId(hostMemId);
        items.setIsChargeFeePayPerson(true);
        items.setIsSplit(false);
        items.setIsRequiredPayment(false);
        items.setIsPayLaterMsg(false);
        // The Intent carries no extras; the screen takes the schedule from the singleton.
        return show(new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class));
    }

    /** Builds the detail screen from its Intent and waits for its schedule and members, or a message. */
    private static ScheduleDetailActivity show(Intent intent) {
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        // Waits for either the members adapter or a dialog, so a schedule that fails to load
        // returns too instead of hanging.
        waitUntil(() -> ((ListView) detail.findViewById(R.id.lv_sd_members)).getAdapter() != null || Screens.dialog() != null);
        return detail;
    }

    private static int position(ListView list, String scheduleGuid) {
        Adapter adapter = list.getAdapter();
        // A null adapter skips the loop. The method returns -1 when no row matches.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only view type 0 rows holding a GetProviderScheduleList with this GUID count. Rows
            // of other types are passed over.
            if (adapter.getItemViewType(i) == 0 && item instanceof GetProviderScheduleList
                    && scheduleGuid.equals(((GetProviderScheduleList) item).getScheduleGuid())) {
                return i;
            }
        }
        return -1;
    }

    /** The member's row as the list draws it now (null when the member is not listed). */
    private static View row(ScheduleDetailActivity detail, String memberName) {
        ListView list = detail.findViewById(R.id.lv_sd_members);
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (memberName.equals(((SchedulerDetailMemberInfo) adapter.getItem(i)).getMemberName())) {
                // Measuring and laying out at 1080x1920 makes the ListView create its child views,
                // so clicks reach the views it actually shows.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, 1920);
                // Child index is the adapter position minus the first visible one: at position 2
                // with 0 first visible, it is child 2. Below the screen it falls back to a new,
                // unattached view from the adapter.
                View child = list.getChildAt(i - list.getFirstVisiblePosition());
                return child != null ? child : adapter.getView(i, null, list);
            }
        }
        return null;
    }

    private static String rowText(View row, int id) {
        // Assumes the view with this id is a TextView; any other type throws ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the member's name and picks the item of the QuickAction that opens. */
    private static void quickAction(ScheduleDetailActivity detail, String memberName, int titleRes) {
        // Tapping the member name opens a PopupMenu, which ShadowPopupMenu hands back as the
        // latest one.
        row(detail, memberName).findViewById(R.id.member_name).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        String title = detail.getString(titleRes);
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // Items are matched by their title text against the string resource.
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                // Calls the menu's click listener directly with the matching item.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                return;
            }
        }
        // A missing item fails the test with the expected title.
        throw new AssertionError("no item " + title);
    }

    private static Map<String, String> scheduleMember(String scheduleGuid, String memNum) {
        // Looks up by schedule GUID and member number. It returns null when no row matches, as the
        // removal tests assert.
        return StandIns.state().find("ScheduleMember", "scheduleGuid", scheduleGuid, "memNum", memNum);
    }

    private static Map<String, String> schedule(String scheduleGuid) {
        // The Schedule row for this GUID; its fields include status, hostMemNum and serviceGuid.
        return StandIns.state().find("Schedule", "scheduleGuid", scheduleGuid);
    }
}
