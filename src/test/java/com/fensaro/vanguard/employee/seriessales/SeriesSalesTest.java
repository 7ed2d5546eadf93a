package com.fensaro.vanguard.employee.seriessales;

import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.ui.activity.BookingProcessActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.PurchaseSSSearchMemberActivity;
import com.fensaro.vanguard.employee.ui.activity.PurchaseSeriesSalesActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectCategoryActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectSSServicesActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectSiteActivity;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubs.StandIns;

/** Selling a series-sale package (issue 10), from the drawer's Series Sales to the payment choice. */
@RunWith(RobolectricTestRunner.class)
public class SeriesSalesTest {

    private PurchaseSeriesSalesActivity sale;

    @Before
    public void setUp() {
        Intent main = TestSupport.signIn();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ListView drawer = hub.findViewById(R.id.lv_drawer);
        drawer.performItemClick(null, 3, 3);
        sale = open(PurchaseSeriesSalesActivity.class, next(hub));
        waitUntil(() -> text(sale, R.id.tv_ps_site).equals("Harbour Club"));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the picker the sale screen started, lets pick() act on it, and returns its result. */
    <T extends Activity> void choose(Class<T> type, java.util.function.Consumer<T> pick) {
        Intent started = next(sale);
        T picker = open(type, started);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pick.accept(picker);
        assertTrue(picker.isFinishing());
        shadowOf(sale).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void row(Activity picker, int position) {
        ListView list = picker.findViewById(R.id.custom_list);
        list.getChildAt(position).findViewById(R.id.radio_button).performClick();
    }

    /** Types the name (the field then has the focus), searches and taps the first member found. */
    static void findMember(Activity search, int field, String name) {
        EditText text = search.findViewById(field);
        text.requestFocus();
        shadowOf(search).setCurrentFocus(text);
        text.setText(name);
        search.findViewById(R.id.iv_search_scheduler_member_search).performClick();
        ListView members = search.findViewById(R.id.member_list);
        waitUntil(() -> members.getAdapter() != null && members.getChildCount() > 0);
        members.getChildAt(0).performClick();
    }

    /** Site 1, the member found by first name, the first category and service. */
    void toPackages(String firstName) {
        sale.findViewById(R.id.tv_ps_site).performClick();
        choose(SelectSiteActivity.class, site -> site.findViewById(R.id.ok_dialog).performClick());
        choose(PurchaseSSSearchMemberActivity.class, search -> findMember(search, R.id.et_member_search_fname, firstName));
        choose(SelectCategoryActivity.class, category -> category.findViewById(R.id.ok_dialog).performClick());
        choose(SelectSSServicesActivity.class, service -> service.findViewById(R.id.ok_dialog).performClick());
    }

    ListView packages() {
        ListView list = sale.findViewById(R.id.lv_ss_item);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps the row's check box (on the row view the adapter gives: the small screen shows no rows below the choices). */
    static void tick(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.cb_ss_checked).performClick();
    }

    static String message() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_message))
                .getText().toString();
    }

    @Test
    public void siteAndMemberAreChosen() {
        sale.findViewById(R.id.tv_ps_site).performClick();
        choose(SelectSiteActivity.class, site -> {
            row(site, 1);
            site.findViewById(R.id.ok_dialog).performClick();
        });
        assertEquals("Riverside Spa", text(sale, R.id.tv_ps_site));
        choose(PurchaseSSSearchMemberActivity.class, search -> findMember(search, R.id.et_member_search_lname, "Walsh"));
        assertEquals("David Walsh", text(sale, R.id.tv_ps_member));
    }

    @Test
    public void categoryAndServiceAreChosen() {
        toPackages("Alice");
        assertEquals("Alice Walker", text(sale, R.id.tv_ps_member));
        assertEquals("Spa Treatments", text(sale, R.id.tv_ps_service));
        assertEquals("Deep Tissue Massage", text(sale, R.id.tv_ps_resource));
    }

    @Test
    public void packagesForTheMembershipTypeAreTickedAndTotalled() {
        toPackages("Alice");
        ListView list = packages();
        assertEquals(3, list.getAdapter().getCount());
        tick(list, 0);
        tick(list, 2);
        assertEquals(" $450.00", text(sale, R.id.tv_ss_total));
    }

    @Test
    public void purchaseTakesTheTaxThenChargeToAccountGivesThePackages() {
        toPackages("Alice");
        ListView list = packages();
        tick(list, 0);
        tick(list, 2);
        sale.findViewById(R.id.tv_ss_purchase).performClick();
        Intent payment = next(sale);
        assertEquals(1, payment.getIntExtra("PaymentFrom", -1));
        assertEquals("36.00", payment.getStringExtra("PurchaseSeriesSalesTax"));
        BookingProcessActivity choice = open(BookingProcessActivity.class, payment);
        waitUntil(() -> choice.findViewById(R.id.rl_cta).getVisibility() == View.VISIBLE);
        assertEquals("$486.00", text(choice, R.id.tv_total_value));
        choice.findViewById(R.id.rl_cta).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).findViewById(CustomDialog.DIALOG_ACTION_RIGHT).performClick();
        next(choice);
        List<Map<String, String>> bought = StandIns.state().findAll("MemberSeriesSale", "memNum", "101", "remaining", "5");
        assertEquals(2, bought.size());
        assertEquals("486.00", StandIns.state().find("Payment", "flow", "PURCHASE").get("amount"));
    }

    // ---------------------------------------------------------------------------------------------
    // Rules

    @Test
    public void purchaseWithNothingTickedAsksForOneAndWorksOnceLoaded() {
        // Before any list has loaded the tap does nothing, and Purchase stays usable
        sale.findViewById(R.id.tv_ss_purchase).performClick();
        toPackages("Alice");
        packages();
        sale.findViewById(R.id.tv_ss_purchase).performClick();
        assertEquals(sale.getString(R.string.msg_empty_series_sales), message());
        assertNull(shadowOf(sale).getNextStartedActivity());
    }

    @Test
    public void selectAllTicksEveryPackageAndClearsAgain() {
        toPackages("Alice");
        ListView list = packages();
        sale.findViewById(R.id.cb_ss_select_all).performClick();
        assertEquals(" $1100.00", text(sale, R.id.tv_ss_total));
        sale.findViewById(R.id.cb_ss_select_all).performClick();
        assertEquals("", text(sale, R.id.tv_ss_total));
        tick(list, 0);
        tick(list, 1);
        tick(list, 2);
        assertTrue(((android.widget.CheckBox) sale.findViewById(R.id.cb_ss_select_all)).isChecked());
    }

    @Test
    public void aMembershipTypeWithoutPackagesShowsNoData() {
        toPackages("David");
        assertEquals(0, packages().getAdapter().getCount());
        assertEquals(View.VISIBLE, sale.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void aFailedTaxLoadShowsTheServicesMessage() {
        toPackages("Alice");
        ListView list = packages();
        tick(list, 0);
        StandIns.state().update("SeriesSalePackage", "productId", "701", "price", "360.00");
        sale.findViewById(R.id.tv_ss_purchase).performClick();
        assertEquals("The price of Massage 5-Pack is 360.00.", message());
        assertNull(shadowOf(sale).getNextStartedActivity());
    }
}
