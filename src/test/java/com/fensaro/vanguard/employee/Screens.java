package com.fensaro.vanguard.employee;

import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.calendarlibrary.WeekViewEvent;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How the tests use the screens: open the next one, wait for loads, answer dialogs and pickers,
 * read lists and the calendar.
 */
public final class Screens {

    private Screens() {
    }

    /** Signs in as jsmith and opens the main screen the login starts, once its schedules are loaded. */
    public static MainActivity openMain() {
        // setup() runs create, start and resume; idle() then waits until the schedule loads have
        // answered.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup().get();
        idle();
        return main;
    }

    /** Picks the item of the screen's drawer. */
    public static void pickInDrawer(Activity screen, int position) {
        shadowOf((ListView) screen.findViewById(R.id.lv_drawer)).performItemClick(position);
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a progress dialog shows (a load has not answered yet). */
    public static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing() leaves out dialogs that were shown and already dismissed.
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until no progress dialog shows (every load answered). */
    public static void idle() {
        waitUntil(() -> !loading());
    }

    /** The Intent of the activity started last (taken off the list), once there is one. */
    public static Intent started(Activity from) {
        // peek waits without taking the Intent; get below takes it off, so the next call sees the
        // one started after it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the activity the screen started last, as the system would, and waits for its loads. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = started(from);
        // A wrong target fails here rather than later, on a screen of the wrong type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /**
     * Answers the chooser the host started last: ticks the row whose text starts with the given
     * one, taps OK, and hands the chooser's result back to the host.
     */
    public static void choose(Activity host, Class<? extends Activity> chooserType, String row) {
        Intent intent = started(host);
        assertEquals(chooserType.getName(), intent.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(chooserType, intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.custom_list);
        boolean ticked = false;
        // Only rows the list has built as child views are searched.
        for (int i = 0; i < list.getChildCount() && !ticked; i++) {
            RadioButton radio = (RadioButton) list.getChildAt(i).findViewById(R.id.radio_button);
            if (radio.getText().toString().startsWith(row)) {
                radio.performClick();
                ticked = true;
            }
        }
        assertTrue("no row " + row, ticked);
        // OK finishes the chooser with its result, which returnResult asserts.
        chooser.findViewById(R.id.ok_dialog).performClick();
        returnResult(host, intent, chooser);
    }

    /** Hands the finished chooser's result back to the screen that started it. */
    public static void returnResult(Activity host, Intent request, Activity chooser) {
        assertTrue(chooser.isFinishing());
        // The host's onActivityResult gets the request's code with the chooser's result code and
        // data.
        shadowOf(host).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
    }

    /** Types the name in the search field (which then has the focus) and taps Search. */
    public static void searchMembers(Activity search, int field, String name) {
        EditText text = (EditText) search.findViewById(field);
        text.requestFocus();
        // Makes getCurrentFocus() return the field, as it would after a real tap.
        shadowOf(search).setCurrentFocus(text);
        text.setText(name);
        search.findViewById(R.id.iv_search_scheduler_member_search).performClick();
        idle();
    }

    /** Taps the date field, sets the date panel's picker and applies it. */
    public static void pickDate(Activity screen, int field, LocalDate day) {
        screen.findViewById(field).performClick();
        ((DatePicker) screen.findViewById(R.id.date)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        screen.findViewById(R.id.btn_apply_date).performClick();
    }

    /** The CustomDialog showing now, or null. */
    public static CustomDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is of another type or no longer showing.
        return dialog instanceof CustomDialog && dialog.isShowing() ? (CustomDialog) dialog : null;
    }

    /** The message of the CustomDialog showing now, or null. */
    public static String message() {
        CustomDialog dialog = dialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.textView_dialog_message)).getText().toString();
    }

    /** Waits for a CustomDialog and returns its message. */
    public static String waitForMessage() {
        waitUntil(() -> dialog() != null);
        return message();
    }

    /** Taps the left-hand button of the CustomDialog (No, Cancel, or the only OK of a message), once one shows. */
    public static void pressLeft() {
        press(CustomDialog.DIALOG_ACTION_LEFT);
    }

    /** Taps the right-hand button of the CustomDialog (Yes, OK of a confirmation), once one shows. */
    public static void pressRight() {
        press(CustomDialog.DIALOG_ACTION_RIGHT);
    }

    private static void press(int button) {
        waitUntil(() -> dialog() != null);
        dialog().findViewById(button).performClick();
        // The dialog tells its listener on the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a list shows, as their views (built by its adapter). */
    public static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new view for every row, including rows
            // not on screen.
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The text of each of the list's rows: of the first of the ids the row has. */
    public static List<String> rowTexts(ListView list, int... ids) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            for (int id : ids) {
                // The first id the row has wins; rows with none of the ids add nothing, so the
                // result can be shorter than the list.
                TextView text = row.findViewById(id);
                if (text != null) {
                    texts.add(text.getText().toString());
                    break;
                }
            }
        }
        return texts;
    }

    /** Draws the calendar and returns what it shows, by event name (first line) in drawing order. */
    public static Map<String, WeekViewEvent> drawn(WeekView view) {
        Map<String, WeekViewEvent> shown = new LinkedHashMap<>();
        for (WeekViewEvent event : drawnAll(view)) {
            // Two events with the same first line keep one key: the later event replaces the
            // earlier one but keeps its place in the order.
            shown.put(event.getName().split("\n")[0], event);
        }
        return shown;
    }

    /** Draws the calendar and returns every event it shows, in drawing order. */
    public static List<WeekViewEvent> drawnAll(WeekView view) {
        List<WeekViewEvent> shown = new ArrayList<>();
        for (Object[] eventRect : eventRects(view)) {
            shown.add((WeekViewEvent) eventRect[0]);
        }
        return shown;
    }

    /** Taps the middle of the drawn event whose name starts with the text. */
    public static void tap(WeekView view, String name) {
        for (Object[] eventRect : eventRects(view)) {
            if (((WeekViewEvent) eventRect[0]).getName().startsWith(name)) {
                RectF rect = (RectF) eventRect[1];
                // Equal start and end points make touch send only a down and an up, a tap.
                touch(view, rect.centerX(), rect.centerY(), rect.centerX(), rect.centerY());
                return;
            }
        }
        fail("no event " + name + " is drawn");
    }

    /**
     * Taps the drawn event that covers the time (of the day or days shown, the first found) at the
     * height of that time.
     */
    public static void tapTime(WeekView view, int hour, int minute) {
        for (Object[] eventRect : eventRects(view)) {
            WeekViewEvent event = (WeekViewEvent) eventRect[0];
            // Only hour and minute count, so an event that ends on the next day has end below
            // start and never matches.
            double start = minutesOf(event.getStartTime());
            double end = minutesOf(event.getEndTime());
            double at = hour * 60 + minute;
            if (start <= at && at < end) {
                RectF rect = (RectF) eventRect[1];
                // Example: for 9:00 to 11:00 (540 to 660) and 10:00, at is 600, so y is top plus
                // 60.5/120 of the height. The 0.5 puts the tap inside that minute rather than on
                // its edge.
                float y = (float) (rect.top + (at - start + 0.5) / (end - start) * rect.height());
                touch(view, rect.centerX(), y, rect.centerX(), y);
                return;
            }
        }
        fail("nothing is drawn at " + hour + ":" + minute);
    }

    private static double minutesOf(Calendar time) {
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
    }

    /** Drags the calendar left by one day column (to the next day), slowly enough not to fling. */
    public static void swipeToNextDay(WeekView view) {
        // Drawing first gives the view a size and sets mColumnWidth.
        eventRects(view);
        float columnWidth;
        try {
            Field field = WeekView.class.getDeclaredField("mColumnWidth");
            field.setAccessible(true);
            columnWidth = field.getFloat(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        float y = view.getHeight() / 2f;
        // Starts 10 px in from the right edge so the drag stays inside the view; moving by one
        // column width moves by one day.
        float x = view.getWidth() - 10;
        touch(view, x, y, x - columnWidth, y);
    }

    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        if (fromX != toX || fromY != toY) {
            // The later moves stay at the end point over two seconds, so the speed at the up is
            // near zero and the calendar scrolls without a fling.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, toX, toY, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 2050, MotionEvent.ACTION_UP, toX, toY, 0));
        // Runs the click or scroll callbacks the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** {event, rect} of the last draw, after drawing the view once more. */
    private static List<Object[]> eventRects(WeekView view) {
        shadowOf(Looper.getMainLooper()).idle();
        // An unattached view is 0 by 0, and createBitmap rejects a zero size, so the view is laid
        // out at 720 by 1280 first.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 720, 1280);
        }
        // mEventRects is filled while drawing, so it describes this draw.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        try {
            Field field = WeekView.class.getDeclaredField("mEventRects");
            field.setAccessible(true);
            List<Object[]> found = new ArrayList<>();
            for (Object eventRect : (List<?>) field.get(view)) {
                // The fields are looked up on each element's own class.
                Field event = eventRect.getClass().getDeclaredField("event");
                Field rect = eventRect.getClass().getDeclaredField("rect");
                event.setAccessible(true);
                rect.setAccessible(true);
                found.add(new Object[]{event.get(eventRect), rect.get(eventRect)});
            }
            return found;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
