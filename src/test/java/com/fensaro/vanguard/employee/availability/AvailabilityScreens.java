package com.fensaro.vanguard.employee.availability;

import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailabilityActivity;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StandIns;

/** The availability tests' way around the screens: open them, read and tap what they show, answer dialogs. */
final class AvailabilityScreens {

    private AvailabilityScreens() {
    }

    /** Signs in and picks Provider Availability in the drawer of My Schedules: the screen, its first tab loaded. */
    static ActivityController<ProviderAvailabilityActivity> openFromDrawer() {
        Intent main = TestSupport.signIn();
        MainActivity schedules = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitForLoad();
        shadowOf((ListView) schedules.findViewById(R.id.lv_drawer)).performItemClick(2);
        ActivityController<ProviderAvailabilityActivity> availability = control(ProviderAvailabilityActivity.class,
                nextStarted(schedules));
        waitForLoad();
        return availability;
    }

    /** Builds the activity from its Intent, created, started, resumed and visible. */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The controller too, for the screens a test leaves and comes back to. */
    static <T extends Activity> ActivityController<T> control(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits until the progress dialog shown last is gone, that is until the load it stands for has answered. */
    static void waitForLoad() {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || dialog instanceof CustomDialog || !dialog.isShowing();
        });
    }

    /** The fragment shown now in the screen's container (the last one added there). */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F tab(AppCompatActivity activity, int container) {
        return (F) activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** The view of the availability screen's tab shown now. */
    static View tabView(ProviderAvailabilityActivity activity) {
        Fragment fragment = tab(activity, R.id.provider_availability_container);
        return fragment.getView();
    }

    /** A canvas that keeps the texts drawn on it and where. */
    static class TextCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<float[]> places = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            places.add(new float[] {x, y});
        }
    }

    /** Draws the week view as the screen would and returns what it drew. */
    static TextCanvas draw(WeekView week) {
        TextCanvas canvas = new TextCanvas();
        week.draw(canvas);
        return canvas;
    }

    /** The titles of the ranges the week view shows ("9:00 AM - 12:00 PM"), in drawing order. */
    static List<String> ranges(WeekView week) {
        List<String> ranges = new ArrayList<>();
        for (String text : draw(week).texts) {
            if (text.contains(" - ")) {
                ranges.add(text);
            }
        }
        return ranges;
    }

    /** Taps the range of the week view that shows the title. */
    static void tapRange(WeekView week, String title) {
        TextCanvas canvas = draw(week);
        int i = canvas.texts.indexOf(title);
        if (i < 0) {
            throw new AssertionError("no range " + title + " in " + canvas.texts);
        }
        float x = canvas.places.get(i)[0] + 1;
        float y = canvas.places.get(i)[1];
        long now = SystemClock.uptimeMillis();
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The text of each of the list's rows, as its adapter binds them: of the first of the ids the row has. */
    static List<String> rowTexts(ListView list, int... ids) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            for (int id : ids) {
                TextView text = row.findViewById(id);
                if (text != null) {
                    texts.add(text.getText().toString());
                    break;
                }
            }
        }
        return texts;
    }

    /** The bound row whose view with the id shows the text. */
    static View row(ListView list, int id, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView view = row.findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + rowTexts(list, id));
    }

    /** Taps the time field (From or To), sets the picker and applies it. */
    static void pickTime(Activity screen, View field, int hour, int minute) {
        field.performClick();
        TimePicker picker = screen.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        screen.findViewById(R.id.btn_apply_time).performClick();
    }

    /** The CustomDialog showing now, or null. */
    static CustomDialog customDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof CustomDialog && dialog.isShowing() ? (CustomDialog) dialog : null;
    }

    /** Waits for a CustomDialog and returns its message. */
    static String waitForMessage() {
        waitUntil(() -> customDialog() != null);
        return ((TextView) customDialog().findViewById(R.id.textView_dialog_message)).getText().toString();
    }

    /** The left-hand button of the dialog showing: Cancel, No, or the only OK of a message. */
    static void pressLeft() {
        assertNotNull(customDialog());
        customDialog().findViewById(CustomDialog.DIALOG_ACTION_LEFT).performClick();
        // The dialog tells its listener on the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The right-hand button of the dialog showing: OK of a confirmation, Yes. */
    static void pressRight() {
        assertNotNull(customDialog());
        customDialog().findViewById(CustomDialog.DIALOG_ACTION_RIGHT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the screen started last (taken off the list). */
    static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The screen the activity started for a result, of the type (Robolectric lists every start
     * there, so the others are skipped).
     */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            ShadowActivity.IntentForResult next;
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (type.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The stand-in's rows of the table whose fields have the values (field, value, ...). */
    static List<Map<String, String>> rows(String table, String... where) {
        return StandIns.state().findAll(table, where);
    }
}
