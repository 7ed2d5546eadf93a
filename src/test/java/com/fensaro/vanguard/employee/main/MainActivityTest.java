package com.fensaro.vanguard.employee.main;

import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.activity.LoginActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectSiteActivity;
import com.fensaro.vanguard.employee.ui.fragment.DayViewFragment;
import com.fensaro.vanguard.employee.ui.fragment.ListViewFragment;
import com.fensaro.vanguard.employee.ui.fragment.WeekViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import stubs.StandIns;

/** The start's path and the main screen's own rules. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Intent main;

    @Before
    public void setUp() {
        main = TestSupport.signIn();
    }

    private MainActivity open(String viewType) {
        return Robolectric.buildActivity(MainActivity.class, new Intent(main).putExtra("viewType", viewType))
                .setup().get();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static String serviceName(String guid) {
        return StandIns.state().find("Service", "serviceGuid", guid).get("serviceName");
    }

    private static String listTexts(MainActivity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.findViewById(R.id.lv_list), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void loginReachesMainShowingTheEmployeesSchedules() {
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = open("listView");
        String massage = serviceName("5e7a0001-0000-4000-8000-000000000001");
        waitUntil(() -> listTexts(activity).contains(massage));
        assertEquals("1", new CSIPreferences(activity).getString("Main_Site"));
    }

    @Test
    public void viewTypeChoosesTheFragmentAndTheMenuSwitchesIt() {
        assertTrue(shown(open(null)) instanceof DayViewFragment);
        assertTrue(shown(open("weekView")) instanceof WeekViewFragment);
        MainActivity activity = open("listView");
        assertTrue(shown(activity) instanceof ListViewFragment);
        waitUntil(() -> listTexts(activity).length() > 0);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_day_view));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof DayViewFragment);
    }

    @Test
    public void siteChoiceWritesMainSiteAndReloads() {
        MainActivity activity = open("listView");
        String siteTwoService = serviceName("5e7a0004-0000-4000-8000-000000000004");
        waitUntil(() -> listTexts(activity).length() > 0);
        assertFalse(listTexts(activity).contains(siteTwoService));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_site));
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(SelectSiteActivity.class.getName())) {
                started[0] = next.intent;
            }
            return started[0] != null;
        });
        Intent pick = started[0];
        SelectSiteActivity picker = Robolectric.buildActivity(SelectSiteActivity.class, pick).setup().get();
        ListView sites = picker.findViewById(R.id.custom_list);
        shadowOf(sites).populateItems();
        sites.getChildAt(1).findViewById(R.id.radio_button).performClick();
        picker.findViewById(R.id.ok_dialog).performClick();
        assertEquals("2", new CSIPreferences(activity).getString("Main_Site"));

        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> listTexts(activity).contains(siteTwoService));
    }

    @Test
    public void drawerLogOutReturnsToLoginWithAClearedStack() {
        MainActivity activity = open(null);
        ListView drawer = activity.findViewById(R.id.lv_drawer);
        shadowOf(drawer).performItemClick(7);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(new CSIPreferences(activity).getBoolean("isMemberLogged"));
        assertTrue(activity.isFinishing());
    }
}
