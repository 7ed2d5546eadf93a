package com.fensaro.vanguard.employee.reports;

import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static com.fensaro.vanguard.employee.account.AccountJobsTest.closeDialog;
import static com.fensaro.vanguard.employee.account.AccountJobsTest.dialogMessage;
import static com.fensaro.vanguard.employee.reports.ReportJobsTest.activityReport;
import static com.fensaro.vanguard.employee.reports.ReportJobsTest.chooseSite;
import static com.fensaro.vanguard.employee.reports.ReportJobsTest.chooseTypes;
import static com.fensaro.vanguard.employee.reports.ReportJobsTest.commissionReport;
import static com.fensaro.vanguard.employee.reports.ReportJobsTest.forResult;
import static com.fensaro.vanguard.employee.reports.ReportJobsTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.activity.ActivityReportsActivity;
import com.fensaro.vanguard.employee.ui.activity.CommissionReportActivity;
import com.fensaro.vanguard.employee.ui.activity.InstructorSiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.SoapBackend;

/** The rules, branches and error paths the report jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startApp();
    }

    @Test
    public void theToDateCannotLieMoreThanSixMonthsAfterTheFromDate() {
        CommissionReportActivity report = commissionReport();
        LocalDate from = LocalDate.now().minusMonths(7).withDayOfMonth(10);
        pickDate(report, R.id.tv_cr_from_date, from);
        pickDate(report, R.id.tv_cr_to_date, LocalDate.now());
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        assertEquals(from.format(shown), text(report, R.id.tv_cr_from_date));
        assertEquals(from.plusMonths(6).format(shown), text(report, R.id.tv_cr_to_date));
    }

    @Test
    public void theReportAsksForTypesThenDatesBeforeAnyRequest() {
        CommissionReportActivity report = commissionReport();
        assertEquals(app.getString(R.string.msg_for_commission_type), reportMessage(report));
        chooseTypes(report, "Services");
        assertEquals(app.getString(R.string.msg_for_commission_from_date), reportMessage(report));
        pickDate(report, R.id.tv_cr_from_date, LocalDate.now());
        assertEquals(app.getString(R.string.msg_for_commission_to_date), reportMessage(report));
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void anEmptyReportOpensNothing() {
        CommissionReportActivity report = readyReport();
        pickDate(report, R.id.tv_cr_from_date, LocalDate.now().minusDays(400));
        pickDate(report, R.id.tv_cr_to_date, LocalDate.now().minusDays(390));
        report.findViewById(R.id.btn_commission).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(dialogMessage());
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadShowsTheServicesMessage() {
        CommissionReportActivity report = readyReport();
        pickDate(report, R.id.tv_cr_from_date, LocalDate.now());
        pickDate(report, R.id.tv_cr_to_date, LocalDate.now());
        new CSIPreferences(app).addOrUpdateString("EmployeeAuthTicket", "expired");
        report.findViewById(R.id.btn_commission).performClick();
        waitUntil(() -> dialogMessage() != null);
        assertEquals(SoapBackend.INVALID_EMPLOYEE_TICKET, dialogMessage());
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void theSiteListReturnsOnlyAChosenSite() {
        CommissionReportActivity report = commissionReport();
        report.findViewById(R.id.tv_cr_site).performClick();
        ShadowActivity.IntentForResult request = forResult(report, 103);
        // As when the home site is not among the employee's sites: no row starts chosen
        Intent noneChosen = new Intent(request.intent).putExtra("CurrentSiteName", "");
        InstructorSiteActivity sites = Robolectric.buildActivity(InstructorSiteActivity.class, noneChosen).setup().get();
        sites.findViewById(R.id.btn_ok).performClick();
        assertFalse(sites.isFinishing());

        ListView list = (ListView) sites.findViewById(R.id.custom_list);
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.radio_button).performClick();
        sites.findViewById(R.id.btn_ok).performClick();
        assertTrue(sites.isFinishing());
        assertEquals("Riverside Spa", shadowOf(sites).getResultIntent().getStringExtra("AllowSite"));
        assertEquals("2", shadowOf(sites).getResultIntent().getStringExtra("AllowSiteID"));
    }

    @Test
    public void theActivityReportNeedsBothDatesInOrderAndSaysWhenNothingFalls() {
        ActivityReportsActivity report = activityReport();
        LocalDate today = LocalDate.now();
        pickDate(report, R.id.tv_activity_rep_from_duration, today);
        assertEquals(app.getString(R.string.provider_date_null), search(report));
        closeDialog();
        pickDate(report, R.id.tv_activity_rep_to_duration, today.minusDays(1));
        assertEquals(app.getString(R.string.provider_date_error), search(report));
        closeDialog();

        pickDate(report, R.id.tv_activity_rep_from_duration, today.minusDays(400));
        pickDate(report, R.id.tv_activity_rep_to_duration, today.minusDays(390));
        report.findViewById(R.id.btn_activity_search).performClick();
        View noData = report.findViewById(R.id.tv_report_no_data);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, report.findViewById(R.id.lv_activity_list).getVisibility());
    }

    /** The commission report with the home site and the Services type chosen. */
    private static CommissionReportActivity readyReport() {
        CommissionReportActivity report = commissionReport();
        chooseSite(report, "Harbour Club");
        chooseTypes(report, "Services");
        return report;
    }

    /** Taps Get report and returns the message shown straight away, closing it. */
    private static String reportMessage(CommissionReportActivity report) {
        report.findViewById(R.id.btn_commission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String message = dialogMessage();
        closeDialog();
        return message;
    }

    private static String search(ActivityReportsActivity report) {
        report.findViewById(R.id.btn_activity_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialogMessage();
    }
}
