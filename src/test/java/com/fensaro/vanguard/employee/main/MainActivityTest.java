/*
 * Tests that a sign-in leads to the main screen and that the main screen shows the view its Intent
 * asks for. Each case builds the main screen again from the Intent the login started, changing
 * only the viewType extra. The test then checks which fragment fills the body container.
 */
package com.fensaro.vanguard.employee.main;

import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.Screens;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.fragment.DayViewFragment;
import com.fensaro.vanguard.employee.ui.fragment.ListViewFragment;
import com.fensaro.vanguard.employee.ui.fragment.WeekViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stubs.StandIns;

/** The start's path: the login opens the main screen, which shows the view its Intent asks for. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void loginReachesMainShowingTheEmployeesSchedulesInTheViewAsked() {
        // signIn returns the Intent that the login started; the asserts below check that it
        // targets the main screen before any screen is built from it.
        Intent main = TestSupport.signIn();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A null viewType extra gives the day view, and "weekView" gives the week view; each open
        // call builds a separate activity.
        assertTrue(shown(open(main, null)) instanceof DayViewFragment);
        assertTrue(shown(open(main, "weekView")) instanceof WeekViewFragment);

        MainActivity activity = open(main, "listView");
        assertTrue(shown(activity) instanceof ListViewFragment);
        // The expected row text is the serviceName stored on the back-end Service row for that
        // guid, so the check follows the data rather than a fixed title.
        String massage = StandIns.state().find("Service", "serviceGuid", "5e7a0001-0000-4000-8000-000000000001")
                .get("serviceName");
        // The list fills asynchronously, so waitUntil polls until the joined scheduler-name texts
        // of the rows contain the service name.
        waitUntil(() -> String.join("\n", Screens.rowTexts((ListView) activity.findViewById(R.id.lv_list),
                R.id.tv_scheduler_name)).contains(massage));
        // The default site is stored as Main_Site "1" by the time the list has loaded.
        assertEquals("1", new CSIPreferences(activity).getString("Main_Site"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_day_view));
        // Idling the main looper lets the fragment change started by the menu item finish before
        // the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof DayViewFragment);
    }

    private static MainActivity open(Intent main, String viewType) {
        // new Intent(main) copies the login's Intent, so each call adds its own viewType without
        // changing the shared one.
        return Robolectric.buildActivity(MainActivity.class, new Intent(main).putExtra("viewType", viewType))
                .setup().get();
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment in container_body is the view currently on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }
}
