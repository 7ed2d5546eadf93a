package com.fensaro.vanguard.employee.myschedules;

import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.calendarlibrary.WeekViewEvent;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the schedule and booking tests share: the main screen, waiting for loads, the calendar's events, taps. */
public final class Screens {

    private Screens() {
    }

    /** Signs in as jsmith and opens the main screen the login starts, once its schedules are loaded. */
    public static MainActivity openMain() {
        Intent intent = TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** Runs the main looper until no progress dialog shows (every load answered). */
    public static void idle() {
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Starts the activity the screen started last (or fails), as the system would, and waits for its loads. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /**
     * Answers the chooser the host started last (site, service, resource or duration): ticks the
     * row whose text starts with the given one, taps OK, and hands the chooser's result back to the
     * host.
     */
    public static void choose(Activity host, Class<? extends Activity> chooserType, String row) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("no chooser was started", intent);
        assertEquals(chooserType.getName(), intent.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(chooserType, intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.custom_list);
        boolean ticked = false;
        for (int i = 0; i < list.getChildCount() && !ticked; i++) {
            RadioButton radio = (RadioButton) list.getChildAt(i).findViewById(R.id.radio_button);
            if (radio.getText().toString().startsWith(row)) {
                radio.performClick();
                ticked = true;
            }
        }
        assertTrue("no row " + row, ticked);
        chooser.findViewById(R.id.ok_dialog).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(host).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
    }

    /** Draws the calendar and returns what it shows, by event name (first line) in drawing order. */
    public static Map<String, WeekViewEvent> drawn(WeekView view) {
        Map<String, WeekViewEvent> shown = new LinkedHashMap<>();
        for (Object[] eventRect : eventRects(view)) {
            WeekViewEvent event = (WeekViewEvent) eventRect[0];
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
            double start = minutesOf(event.getStartTime());
            double end = minutesOf(event.getEndTime());
            double at = hour * 60 + minute;
            if (start <= at && at < end) {
                RectF rect = (RectF) eventRect[1];
                float y = (float) (rect.top + (at - start + 0.5) / (end - start) * rect.height());
                touch(view, rect.centerX(), y, rect.centerX(), y);
                return;
            }
        }
        fail("nothing is drawn at " + hour + ":" + minute);
    }

    private static double minutesOf(java.util.Calendar time) {
        return time.get(java.util.Calendar.HOUR_OF_DAY) * 60 + time.get(java.util.Calendar.MINUTE);
    }

    /** Drags the calendar left by one day column (to the next day), slowly enough not to fling. */
    public static void swipeToNextDay(WeekView view) {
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
        float x = view.getWidth() - 10;
        touch(view, x, y, x - columnWidth, y);
    }

    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        if (fromX != toX || fromY != toY) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, toX, toY, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 2050, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** {event, rect} of the last draw, after drawing the view once more. */
    private static List<Object[]> eventRects(WeekView view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 720, 1280);
        }
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        try {
            Field field = WeekView.class.getDeclaredField("mEventRects");
            field.setAccessible(true);
            List<Object[]> found = new ArrayList<>();
            for (Object eventRect : (List<?>) field.get(view)) {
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

    /** The rows a list shows, as their views (built by its adapter). */
    public static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }
}
