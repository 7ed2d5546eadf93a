package com.fensaro.vanguard.employee.reports;

import static com.fensaro.vanguard.employee.TestSupport.openLogin;
import static com.fensaro.vanguard.employee.TestSupport.submitLogin;
import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.ui.activity.ActivityReportsActivity;
import com.fensaro.vanguard.employee.ui.activity.CommissionReportActivity;
import com.fensaro.vanguard.employee.ui.activity.CommissionReportTypeActivity;
import com.fensaro.vanguard.employee.ui.activity.CommissionReportWebView;
import com.fensaro.vanguard.employee.ui.activity.InstructorSiteActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectReportTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Reports (issue 12): the commission and activity reports from the drawer, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Before
    public void setUp() {
        TestSupport.startApp();
    }

    @Test
    public void commissionReportShowsTheCommissionsOnTheChosenSiteDatesAndTypes() {
        CommissionReportActivity report = commissionReport();
        chooseSite(report, "Harbour Club");
        chooseTypes(report, "Services", "Programs");
        assertEquals("Services, Programs", text(report, R.id.tv_cr_category_type));
        LocalDate today = LocalDate.now();
        pickDate(report, R.id.tv_cr_from_date, today.minusDays(7));
        pickDate(report, R.id.tv_cr_to_date, today);

        report.findViewById(R.id.btn_commission).performClick();
        waitUntil(() -> shadowOf(report).peekNextStartedActivity() != null);
        Intent shown = shadowOf(report).getNextStartedActivity();
        assertEquals(CommissionReportWebView.class.getName(), shown.getComponent().getClassName());
        String html = shown.getStringExtra("CommisionReport");
        // Today's bookings of jsmith at site 1: Alice 80.00, Bob and Carla 60.00 each, at 10 %
        assertTrue(html, html.contains("<td>Alice Walker</td><td>80.00</td><td>10%</td><td>8.00</td>"));
        assertTrue(html, html.contains("<td>Carla Diaz</td><td>60.00</td><td>10%</td><td>6.00</td>"));
        assertTrue(html, html.contains("Total</td><td>20.00</td>"));

        CommissionReportWebView view = Robolectric.buildActivity(CommissionReportWebView.class, shown).setup().get();
        assertEquals(html, shadowOf((android.webkit.WebView) view.findViewById(R.id.wv_commission_report))
                .getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void activityReportListsMySchedulesInTheRangeByDateWithTheirSites() {
        ActivityReportsActivity report = activityReport();
        LocalDate today = LocalDate.now();
        pickDate(report, R.id.tv_activity_rep_from_duration, today);
        pickDate(report, R.id.tv_activity_rep_to_duration, today.plusDays(1));
        report.findViewById(R.id.btn_activity_search).performClick();
        ListView list = (ListView) report.findViewById(R.id.lv_activity_list);
        waitUntil(() -> list.getAdapter() != null);

        List<String> rows = rows(list);
        List<String> headers = new ArrayList<>();
        for (String row : rows) {
            if (!row.startsWith("Schedule #")) {
                headers.add(row);
            }
        }
        assertEquals(2, headers.size());
        assertTrue(rows.toString(), rows.contains("Schedule #: 301 | Site: Harbour Club"));
        assertTrue(rows.toString(), rows.contains("Schedule #: 308 | Site: Riverside Spa"));
        // Club programs are not scheduler bookings
        assertFalse(rows.toString(), rows.contains("Schedule #: 304 | Site: Harbour Club"));
        assertTrue(rows.indexOf(headers.get(1)) > rows.indexOf("Schedule #: 301 | Site: Harbour Club"));
        assertTrue(rows.indexOf(headers.get(1)) < rows.indexOf("Schedule #: 308 | Site: Riverside Spa"));
    }

    /** The Reports screen from the main screen's drawer. */
    static SelectReportTypeActivity reportsScreen() {
        Intent intent = submitLogin(openLogin(), "jsmith", "Passw0rd!");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        drawer.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        return next(main, SelectReportTypeActivity.class);
    }

    /** The commission report screen, once it shows the home site. */
    static CommissionReportActivity commissionReport() {
        SelectReportTypeActivity reports = reportsScreen();
        reports.findViewById(R.id.ll_commission_report).performClick();
        CommissionReportActivity report = next(reports, CommissionReportActivity.class);
        waitUntil(() -> text(report, R.id.tv_cr_site).length() > 0);
        assertEquals("Harbour Club", text(report, R.id.tv_cr_site));
        return report;
    }

    /** The activity report screen, once its sites arrived. */
    static ActivityReportsActivity activityReport() {
        SelectReportTypeActivity reports = reportsScreen();
        reports.findViewById(R.id.ll_activity_report).performClick();
        ActivityReportsActivity report = next(reports, ActivityReportsActivity.class);
        waitUntil(() -> {
            Dialog progress = ShadowDialog.getLatestDialog();
            return progress != null && !progress.isShowing();
        });
        return report;
    }

    /** Taps the site field, waits for the site list and picks the site by name. */
    static void chooseSite(CommissionReportActivity report, String siteName) {
        report.findViewById(R.id.tv_cr_site).performClick();
        ShadowActivity.IntentForResult request = forResult(report, 103);
        InstructorSiteActivity sites = Robolectric.buildActivity(InstructorSiteActivity.class, request.intent)
                .setup().get();
        ListView list = (ListView) sites.findViewById(R.id.custom_list);
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView radio = (TextView) list.getChildAt(i).findViewById(R.id.radio_button);
            if (radio.getText().toString().equals(siteName)) {
                radio.performClick();
            }
        }
        sites.findViewById(R.id.btn_ok).performClick();
        returnResult(report, request.intent, sites);
    }

    /** Taps the type field and ticks the types by name. */
    static void chooseTypes(CommissionReportActivity report, String... names) {
        report.findViewById(R.id.tv_cr_category_type).performClick();
        ShadowActivity.IntentForResult request = forResult(report, 9999);
        CommissionReportTypeActivity types = Robolectric.buildActivity(CommissionReportTypeActivity.class,
                request.intent).setup().get();
        ListView list = (ListView) types.findViewById(R.id.lv_commission_type);
        shadowOf(list).populateItems();
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                CheckBox box = (CheckBox) list.getChildAt(i).findViewById(R.id.cb_commission);
                if (box.getText().toString().equals(name)) {
                    box.performClick();
                }
            }
        }
        types.findViewById(R.id.tv_comm_type_ok).performClick();
        returnResult(report, request.intent, types);
    }

    /** Opens the date panel from the field, moves the picker to the day and applies it. */
    static void pickDate(Activity activity, int fieldId, LocalDate day) {
        activity.findViewById(fieldId).performClick();
        DatePicker picker = (DatePicker) activity.findViewById(R.id.date);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        activity.findViewById(R.id.btn_apply_date).performClick();
    }

    /** The list's rows as shown: a day header's text, or "Schedule #: n | Site: name". */
    static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView header = (TextView) row.findViewById(R.id.textSeparator);
            rows.add(header != null ? header.getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_schedule_num)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_site_num)).getText());
        }
        return rows;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity started for the request code (the started lists hold every start). */
    static ShadowActivity.IntentForResult forResult(Activity caller, int requestCode) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            ShadowActivity.IntentForResult next;
            while (found[0] == null && (next = shadowOf(caller).getNextStartedActivityForResult()) != null) {
                if (next.requestCode == requestCode) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Hands the finished picker's result back to the screen that asked for it. */
    static void returnResult(Activity caller, Intent request, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(caller).getNextStartedActivity();
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
