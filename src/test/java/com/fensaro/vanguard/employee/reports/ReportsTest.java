package com.fensaro.vanguard.employee.reports;

import static com.fensaro.vanguard.employee.Screens.message;
import static com.fensaro.vanguard.employee.Screens.pickDate;
import static com.fensaro.vanguard.employee.Screens.pressLeft;
import static com.fensaro.vanguard.employee.Screens.waitForMessage;
import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.Screens;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubs.SoapBackend;

/** Reports: the commission and activity reports from the drawer, then the rules and error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * The test application, used to read the expected messages from the app's own string resources
     * so the asserts follow any change in their wording.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startApp();
    }

    @Test
    public void commissionReportShowsTheCommissionsOnTheChosenSiteDatesAndTypes() {
        // Site, types and both dates are all set before the tap, because
        // theReportAsksForTypesThenDatesBeforeAnyRequest shows the report refuses to load while
        // any of them is missing.
        CommissionReportActivity report = commissionReport();
        chooseSite(report, "Harbour Club");
        chooseTypes(report, "Services", "Programs");
        // The type field shows the ticked names joined by ", ".
        assertEquals("Services, Programs", text(report, R.id.tv_cr_category_type));
        LocalDate today = LocalDate.now();
        // A one-week range ending today, well inside the six-month limit checked below.
        pickDate(report, R.id.tv_cr_from_date, today.minusDays(7));
        pickDate(report, R.id.tv_cr_to_date, today);

        report.findViewById(R.id.btn_commission).performClick();
        // The web view is only recorded, not opened, so the HTML is read from the extra of the
        // intent the tap started.
        Intent shown = Screens.started(report);
        assertEquals(CommissionReportWebView.class.getName(), shown.getComponent().getClassName());
        String html = shown.getStringExtra("CommisionReport");
        // Today's bookings of jsmith at site 1: Alice 80.00, Bob and Carla 60.00 each, at 10 %
        assertTrue(html, html.contains("<td>Alice Walker</td><td>80.00</td><td>10%</td><td>8.00</td>"));
        assertTrue(html, html.contains("<td>Carla Diaz</td><td>60.00</td><td>10%</td><td>6.00</td>"));
        // 20.00 is 8.00 + 6.00 + 6.00, so Bob's row, which is not matched cell by cell, still
        // counts toward the total.
        assertTrue(html, html.contains("Total</td><td>20.00</td>"));

        // Builds the web view from the same intent to check that it loads the extra unchanged into
        // its WebView.
        CommissionReportWebView view = Robolectric.buildActivity(CommissionReportWebView.class, shown).setup().get();
        assertEquals(html, shadowOf((WebView) view.findViewById(R.id.wv_commission_report))
                .getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void activityReportListsMySchedulesInTheRangeByDateWithTheirSites() {
        ActivityReportsActivity report = activityReport();
        LocalDate today = LocalDate.now();
        // Today to tomorrow covers two days, which is why exactly two day headers are expected.
        pickDate(report, R.id.tv_activity_rep_from_duration, today);
        pickDate(report, R.id.tv_activity_rep_to_duration, today.plusDays(1));
        report.findViewById(R.id.btn_activity_search).performClick();
        ListView list = (ListView) report.findViewById(R.id.lv_activity_list);
        // The adapter is set only once the search answer has arrived, so the test polls for it.
        waitUntil(() -> list.getAdapter() != null);

        List<String> rows = rows(list);
        List<String> headers = new ArrayList<>();
        for (String row : rows) {
            // rows() gives schedules as "Schedule #: …", so every other row is a day header.
            if (!row.startsWith("Schedule #")) {
                headers.add(row);
            }
        }
        assertEquals(2, headers.size());
        assertTrue(rows.toString(), rows.contains("Schedule #: 301 | Site: Harbour Club"));
        assertTrue(rows.toString(), rows.contains("Schedule #: 308 | Site: Riverside Spa"));
        // Club programs are not scheduler bookings
        assertFalse(rows.toString(), rows.contains("Schedule #: 304 | Site: Harbour Club"));
        // The second header lying after schedule 301 and before schedule 308 puts 301 under today
        // and 308 under tomorrow, so the rows are grouped by date.
        assertTrue(rows.indexOf(headers.get(1)) > rows.indexOf("Schedule #: 301 | Site: Harbour Club"));
        assertTrue(rows.indexOf(headers.get(1)) < rows.indexOf("Schedule #: 308 | Site: Riverside Spa"));
        // Alice's massage series sales have 3 and 2 sessions left
        View massage = Screens.rows(list).get(rows.indexOf("Schedule #: 301 | Site: Harbour Club"));
        // 5 is the 3 + 2 sessions left on Alice's two series sales.
        assertEquals("SSA: 5", ((TextView) massage.findViewById(R.id.tv_ss_count)).getText().toString());
    }

    // ---------------------------------------------------------------------------------------------
    // Rules

    @Test
    public void theToDateCannotLieMoreThanSixMonthsAfterTheFromDate() {
        CommissionReportActivity report = commissionReport();
        // Day 10 exists in every month, so from.plusMonths(6) is never clamped to a month's end;
        // today then lies more than six months after from, and the to field is expected to show
        // from plus six months instead of today.
        LocalDate from = LocalDate.now().minusMonths(7).withDayOfMonth(10);
        pickDate(report, R.id.tv_cr_from_date, from);
        pickDate(report, R.id.tv_cr_to_date, LocalDate.now());
        // The date fields show dates as month/day/year.
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        assertEquals(from.format(shown), text(report, R.id.tv_cr_from_date));
        assertEquals(from.plusMonths(6).format(shown), text(report, R.id.tv_cr_to_date));
    }

    @Test
    public void theReportAsksForTypesThenDatesBeforeAnyRequest() {
        CommissionReportActivity report = commissionReport();
        // With the home site already filled in, each tap of Get report shows only the first
        // missing input: the type, then the from date, then the to date.
        assertEquals(app.getString(R.string.msg_for_commission_type), reportMessage(report));
        chooseTypes(report, "Services");
        assertEquals(app.getString(R.string.msg_for_commission_from_date), reportMessage(report));
        pickDate(report, R.id.tv_cr_from_date, LocalDate.now());
        assertEquals(app.getString(R.string.msg_for_commission_to_date), reportMessage(report));
        // None of the three taps started a screen, so no request was made.
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    /** No commissions in the dates: no message and nothing opens; a refused load: the service's message. */
    @Test
    public void anEmptyOrFailedReportOpensNothing() {
        CommissionReportActivity report = commissionReport();
        chooseSite(report, "Harbour Club");
        chooseTypes(report, "Services");
        // A ten-day range 400 to 390 days back, which the test expects to hold no commissions.
        pickDate(report, R.id.tv_cr_from_date, LocalDate.now().minusDays(400));
        pickDate(report, R.id.tv_cr_to_date, LocalDate.now().minusDays(390));
        report.findViewById(R.id.btn_commission).performClick();
        // The progress dialog closing marks the end of the load; only then can the absence of a
        // message and of a started screen be checked.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(message());
        assertNull(shadowOf(report).getNextStartedActivity());

        new CSIPreferences(app).addOrUpdateString("EmployeeAuthTicket", "expired");
        report.findViewById(R.id.btn_commission).performClick();
        assertEquals(SoapBackend.INVALID_EMPLOYEE_TICKET, waitForMessage());
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void theSiteListReturnsOnlyAChosenSite() {
        CommissionReportActivity report = commissionReport();
        // The tap starts the site list, whose intent is copied below.
        report.findViewById(R.id.tv_cr_site).performClick();
        // As when the home site is not among the employee's sites: no row starts chosen
        Intent noneChosen = new Intent(Screens.started(report)).putExtra("CurrentSiteName", "");
        InstructorSiteActivity sites = Robolectric.buildActivity(InstructorSiteActivity.class, noneChosen).setup().get();
        // Pressing OK with no row chosen leaves the site list open.
        sites.findViewById(R.id.btn_ok).performClick();
        assertFalse(sites.isFinishing());

        ListView list = (ListView) sites.findViewById(R.id.custom_list);
        // populateItems lays out the adapter's rows so getChildAt returns real row views.
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.radio_button).performClick();
        sites.findViewById(R.id.btn_ok).performClick();
        assertTrue(sites.isFinishing());
        // Choosing the second row returns Riverside Spa, site id 2, in the AllowSite and
        // AllowSiteID extras.
        assertEquals("Riverside Spa", shadowOf(sites).getResultIntent().getStringExtra("AllowSite"));
        assertEquals("2", shadowOf(sites).getResultIntent().getStringExtra("AllowSiteID"));
    }

    @Test
    public void theActivityReportNeedsBothDatesInOrderAndSaysWhenNothingFalls() {
        ActivityReportsActivity report = activityReport();
        LocalDate today = LocalDate.now();
        pickDate(report, R.id.tv_activity_rep_from_duration, today);
        // With only the from date set, the search shows provider_date_null.
        assertEquals(app.getString(R.string.provider_date_null), search(report));
        // Closes the message before the next pick and search.
        pressLeft();
        // A to date one day before the from date gives provider_date_error.
        pickDate(report, R.id.tv_activity_rep_to_duration, today.minusDays(1));
        assertEquals(app.getString(R.string.provider_date_error), search(report));
        pressLeft();

        // A valid range with no schedules: the list is hidden and the no-data text is shown in its
        // place.
        pickDate(report, R.id.tv_activity_rep_from_duration, today.minusDays(400));
        pickDate(report, R.id.tv_activity_rep_to_duration, today.minusDays(390));
        report.findViewById(R.id.btn_activity_search).performClick();
        View noData = report.findViewById(R.id.tv_report_no_data);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, report.findViewById(R.id.lv_activity_list).getVisibility());
    }

    /** The Reports screen from the main screen's drawer. */
    private static SelectReportTypeActivity reportsScreen() {
        // Signs in as jsmith through the login screen; the intent it returns is what opens the
        // main screen.
        Intent intent = TestSupport.submitLogin(TestSupport.openLogin(), "jsmith", "Passw0rd!");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.pickInDrawer(main, 4);
        return Screens.next(main, SelectReportTypeActivity.class);
    }

    /** The commission report screen, once it shows the home site. */
    private static CommissionReportActivity commissionReport() {
        SelectReportTypeActivity reports = reportsScreen();
        reports.findViewById(R.id.ll_commission_report).performClick();
        CommissionReportActivity report = Screens.next(reports, CommissionReportActivity.class);
        waitUntil(() -> text(report, R.id.tv_cr_site).length() > 0);
        assertEquals("Harbour Club", text(report, R.id.tv_cr_site));
        return report;
    }

    /** The activity report screen, once its sites arrived. */
    private static ActivityReportsActivity activityReport() {
        SelectReportTypeActivity reports = reportsScreen();
        reports.findViewById(R.id.ll_activity_report).performClick();
        ActivityReportsActivity report = Screens.next(reports, ActivityReportsActivity.class);
        // The sites load behind a progress dialog; requiring a dialog that exists and is closed
        // keeps the wait from passing before the dialog has even appeared.
        waitUntil(() -> {
            Dialog progress = ShadowDialog.getLatestDialog();
            return progress != null && !progress.isShowing();
        });
        return report;
    }

    /** Taps the site field, waits for the site list and picks the site by name. */
    private static void chooseSite(CommissionReportActivity report, String siteName) {
        report.findViewById(R.id.tv_cr_site).performClick();
        Intent request = Screens.started(report);
        InstructorSiteActivity sites = Robolectric.buildActivity(InstructorSiteActivity.class, request).setup().get();
        ListView list = (ListView) sites.findViewById(R.id.custom_list);
        shadowOf(list).populateItems();
        // Rows are matched on the radio button's text, so a name missing from the list ticks
        // nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView radio = (TextView) list.getChildAt(i).findViewById(R.id.radio_button);
            if (radio.getText().toString().equals(siteName)) {
                radio.performClick();
            }
        }
        sites.findViewById(R.id.btn_ok).performClick();
        // Hands the site list's result back to the report, which Robolectric does not do by
        // itself.
        Screens.returnResult(report, request, sites);
    }

    /** Taps the type field and ticks the types by name. */
    private static void chooseTypes(CommissionReportActivity report, String... names) {
        report.findViewById(R.id.tv_cr_category_type).performClick();
        Intent request = Screens.started(report);
        CommissionReportTypeActivity types = Robolectric.buildActivity(CommissionReportTypeActivity.class, request)
                .setup().get();
        ListView list = (ListView) types.findViewById(R.id.lv_commission_type);
        shadowOf(list).populateItems();
        // Names are taken in the order given, so boxes are ticked in that order; a name passed
        // twice would be clicked twice and so untick its box again.
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                CheckBox box = (CheckBox) list.getChildAt(i).findViewById(R.id.cb_commission);
                if (box.getText().toString().equals(name)) {
                    box.performClick();
                }
            }
        }
        types.findViewById(R.id.tv_comm_type_ok).performClick();
        Screens.returnResult(report, request, types);
    }

    /** The list's rows as shown: a day header's text, or "Schedule #: n | Site: name". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (View row : Screens.rows(list)) {
            // Only header rows hold a textSeparator view; on other rows findViewById returns null
            // and the schedule and site texts are joined.
            TextView header = (TextView) row.findViewById(R.id.textSeparator);
            rows.add(header != null ? header.getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_schedule_num)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_site_num)).getText());
        }
        return rows;
    }

    /** Taps Get report and returns the message shown straight away, closing it. */
    private static String reportMessage(CommissionReportActivity report) {
        report.findViewById(R.id.btn_commission).performClick();
        // Runs the main looper's pending work so a message shown by the tap is on screen before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = message();
        // Closes the message so the next tap's message is the one message() returns.
        pressLeft();
        return shown;
    }

    private static String search(ActivityReportsActivity report) {
        // Unlike reportMessage this leaves the message open; the caller closes it with pressLeft.
        report.findViewById(R.id.btn_activity_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message();
    }
}
