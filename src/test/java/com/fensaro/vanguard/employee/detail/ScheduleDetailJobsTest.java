package com.fensaro.vanguard.employee.detail;

import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static com.fensaro.vanguard.employee.detail.DetailScreens.TRAINING;
import static com.fensaro.vanguard.employee.detail.DetailScreens.TRAINING_LATER;
import static com.fensaro.vanguard.employee.detail.DetailScreens.nextStarted;
import static com.fensaro.vanguard.employee.detail.DetailScreens.openFromMySchedules;
import static com.fensaro.vanguard.employee.detail.DetailScreens.pressLeft;
import static com.fensaro.vanguard.employee.detail.DetailScreens.pressRight;
import static com.fensaro.vanguard.employee.detail.DetailScreens.quickAction;
import static com.fensaro.vanguard.employee.detail.DetailScreens.row;
import static com.fensaro.vanguard.employee.detail.DetailScreens.schedule;
import static com.fensaro.vanguard.employee.detail.DetailScreens.scheduleMember;
import static com.fensaro.vanguard.employee.detail.DetailScreens.waitForDialog;
import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;
import com.fensaro.vanguard.employee.ui.activity.AddNoteActivity;
import com.fensaro.vanguard.employee.ui.activity.BookingProcessActivity;
import com.fensaro.vanguard.employee.ui.activity.ContactDetailsActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.NotesListActivty;
import com.fensaro.vanguard.employee.ui.activity.ScheduleDetailActivity;
import com.fensaro.vanguard.employee.ui.activity.SchedulerActivity;
import com.fensaro.vanguard.employee.ui.activity.SchedulerSearchMemberActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectNoteTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StandIns;

/** Each job of the schedule-detail screen once, from My Schedules, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailJobsTest {

    private Intent main;

    @Before
    public void signIn() {
        main = TestSupport.signIn();
    }

    @Test
    public void showsTheScheduleAndEachMembersFeeAndPaysAFee() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        assertEquals("Personal Training", text(detail, R.id.tv_sd_service_name));
        assertEquals("Harbour Club", text(detail, R.id.tv_sd_site));
        View bob = row(detail, "Bob Turner");
        View carla = row(detail, "Carla Diaz");
        assertEquals("Bob Turner (Host)", DetailScreens.text(bob, R.id.member_name));
        assertEquals(View.VISIBLE, bob.findViewById(R.id.iv_pay).getVisibility());
        assertEquals("Pay / Redeem", DetailScreens.text(carla, R.id.tv_fee));

        carla.findViewById(R.id.tv_fee).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent payment = nextStarted(detail);
        assertEquals(BookingProcessActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(0, payment.getIntExtra("PaymentFrom", -1));
        assertEquals("103", payment.getStringExtra("MemNum"));
        assertEquals("60.00", payment.getStringExtra("PurchaseSeriesSalesFee"));
    }

    @Test
    public void checksAMemberInAndUndoesIt() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        row(detail, "Carla Diaz").findViewById(R.id.tv_checked_in).performClick();
        waitUntil(() -> DetailScreens.text(row(detail, "Carla Diaz"), R.id.tv_checked_in).equals("Undo Check In"));
        assertEquals("true", scheduleMember(TRAINING, "103").get("checkedIn"));

        row(detail, "Carla Diaz").findViewById(R.id.tv_checked_in).performClick();
        waitUntil(() -> DetailScreens.text(row(detail, "Carla Diaz"), R.id.tv_checked_in).equals("Check In"));
        assertEquals("false", scheduleMember(TRAINING, "103").get("checkedIn"));
    }

    @Test
    public void makesAMemberTheHost() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        quickAction(detail, "Carla Diaz", R.string.lbl_sd_make_host);
        waitUntil(() -> DetailScreens.text(row(detail, "Carla Diaz"), R.id.member_name).equals("Carla Diaz (Host)"));
        assertEquals("Bob Turner", DetailScreens.text(row(detail, "Bob Turner"), R.id.member_name));
        assertEquals("103", schedule(TRAINING).get("hostMemNum"));
    }

    @Test
    public void removesAMember() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        quickAction(detail, "Carla Diaz", R.string.lbl_sd_remove);
        pressRight(waitForDialog("Remove Carla Diaz from this schedule?"));
        waitUntil(() -> row(detail, "Carla Diaz") == null);
        assertNotNull(row(detail, "Bob Turner"));
        assertNull(scheduleMember(TRAINING, "103"));
    }

    @Test
    public void cancelsTheSchedule() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        detail.findViewById(R.id.btn_sd_cancel_schedule).performClick();
        pressRight(waitForDialog("Cancel this schedule?"));
        pressLeft(waitForDialog("The schedule has been cancelled."));
        assertEquals("Cancelled", schedule(TRAINING).get("status"));
        Intent next = nextStarted(detail);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("listView", next.getStringExtra("viewType"));
    }

    @Test
    public void reschedulesInTheScheduler() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        detail.findViewById(R.id.btn_sd_reschedule).performClick();
        Intent next = nextStarted(detail);
        assertEquals(SchedulerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TRAINING, ((CreatedSchedule) next.getSerializableExtra("Reschedule")).getScheduleGuid());
        SchedulerActivity scheduler = Robolectric.buildActivity(SchedulerActivity.class, next).setup().get();
        waitUntil(() -> text(scheduler, R.id.tv_service).equals("Personal Training"));
        assertEquals("Harbour Club", text(scheduler, R.id.tv_site));
        assertEquals("Gym Studio", text(scheduler, R.id.tv_resource));
    }

    @Test
    public void addsAMemberFromTheClientList() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING_LATER);
        detail.findViewById(R.id.btn_sd_add_member).performClick();
        SchedulerSearchMemberActivity search = Robolectric.buildActivity(SchedulerSearchMemberActivity.class,
                nextStarted(detail)).setup().get();
        EditText firstName = search.findViewById(R.id.et_member_search_fname);
        shadowOf(search).setCurrentFocus(firstName);
        firstName.setText("Bob");
        search.findViewById(R.id.iv_search_scheduler_member_search).performClick();
        ListView results = search.findViewById(R.id.member_list);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        results.getAdapter().getView(0, null, results).performClick();

        ScheduleDetailActivity refreshed = DetailScreens.show(nextStarted(search));
        assertNotNull(row(refreshed, "Bob Turner"));
        assertNotNull(row(refreshed, "Ellen Park"));
        assertNotNull(scheduleMember(TRAINING_LATER, "102"));
    }

    @Test
    public void addsANoteOfAChosenType() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        detail.findViewById(R.id.btn_sd_notes).performClick();
        NotesListActivty notes = Robolectric.buildActivity(NotesListActivty.class, nextStarted(detail)).setup().get();
        ListView list = notes.findViewById(R.id.lv_notes);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        notes.findViewById(R.id.iv_floaticon_notes).performClick();
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class, nextStarted(notes)).setup().get();
        add.findViewById(R.id.tv_note_type).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectNoteTypeActivity types = Robolectric.buildActivity(SelectNoteTypeActivity.class, pick).setup().get();
        ListView typeList = types.findViewById(R.id.custom_list);
        typeList.getAdapter().getView(1, null, typeList).findViewById(R.id.radio_button).performClick();
        types.findViewById(R.id.ok_dialog).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("Cancel", text(add, R.id.tv_note_type));
        ((EditText) add.findViewById(R.id.et_note)).setText("Member called to cancel.");
        add.findViewById(R.id.btn_add).performClick();
        pressLeft(waitForDialog("The note has been added."));

        NotesListActivty reloaded = Robolectric.buildActivity(NotesListActivty.class, nextStarted(add)).setup().get();
        ListView again = reloaded.findViewById(R.id.lv_notes);
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        Map<String, String> note = StandIns.state().find("SchedulePayNote", "note", "Member called to cancel.");
        assertEquals("2", note.get("noteType"));
        assertEquals(TRAINING, note.get("scheduleGuid"));
    }

    @Test
    public void editsAndDeletesANote() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        detail.findViewById(R.id.btn_sd_notes).performClick();
        NotesListActivty notes = Robolectric.buildActivity(NotesListActivty.class, nextStarted(detail)).setup().get();
        ListView list = notes.findViewById(R.id.lv_notes);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        AddNoteActivity edit = Robolectric.buildActivity(AddNoteActivity.class, nextStarted(notes)).setup().get();
        assertEquals("General", text(edit, R.id.tv_note_type));
        assertEquals("Bring a towel.", text(edit, R.id.et_note));
        ((EditText) edit.findViewById(R.id.et_note)).setText("Bring two towels.");
        edit.findViewById(R.id.btn_add).performClick();
        pressLeft(waitForDialog("The note has been saved."));
        assertEquals("Bring two towels.", StandIns.state().find("SchedulePayNote", "payNoteId", "1").get("note"));

        NotesListActivty reloaded = Robolectric.buildActivity(NotesListActivty.class, nextStarted(edit)).setup().get();
        ListView again = reloaded.findViewById(R.id.lv_notes);
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
        again.getOnItemLongClickListener().onItemLongClick(again, null, 0, 0);
        pressRight(DetailScreens.customDialog());
        waitUntil(() -> again.getAdapter().getCount() == 0);
        assertNull(StandIns.state().find("SchedulePayNote", "payNoteId", "1"));
    }

    @Test
    public void contactsAMemberByPhoneAndText() {
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        quickAction(detail, "Bob Turner", R.string.lbl_sd_contact);
        Intent open = nextStarted(detail);
        assertEquals("1002", open.getStringExtra("MemId"));
        ContactDetailsActivity contact = Robolectric.buildActivity(ContactDetailsActivity.class, open).setup().get();
        ListView phones = contact.findViewById(R.id.lv_contact_phones);
        waitUntil(() -> phones.getAdapter() != null);
        assertEquals("bob.turner@example.com", text(contact, R.id.tv_contact_email1));
        assertEquals("bob.turner@work.example", text(contact, R.id.tv_contact_email2));
        assertEquals(2, phones.getAdapter().getCount());
        View mobile = phones.getAdapter().getView(1, null, phones);
        assertEquals("Mobile - 555 0177 Ext.3", DetailScreens.text(mobile, R.id.tv_row_contact));

        mobile.findViewById(R.id.tv_row_contact_call).performClick();
        Intent call = nextStarted(contact);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550177", call.getDataString());
        mobile.findViewById(R.id.tv_row_contact_msg).performClick();
        Intent sms = nextStarted(contact);
        assertEquals("sms:", sms.getDataString());
        assertEquals("5550177", sms.getStringExtra("address"));
    }

    @Test
    public void addsTheScheduleToTheDeviceCalendar() {
        Calendar.events.clear();
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ScheduleDetailActivity detail = openFromMySchedules(main, TRAINING);
        detail.findViewById(R.id.btn_sd_add_calendar).performClick();
        assertEquals("The schedule has been added to the calendar.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Calendar.events.size());
        assertEquals("Personal Training", Calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        long hour = 60 * 60 * 1000;
        assertEquals(hour, Calendar.events.get(0).getAsLong(CalendarContract.Events.DTEND)
                - Calendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART));
    }

    /** The device's calendar: keeps the events added, finds none already there. */
    public static class Calendar extends ContentProvider {
        static final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return new MatrixCursor(projection);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            events.add(values);
            return ContentUris.withAppendedId(uri, events.size());
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
