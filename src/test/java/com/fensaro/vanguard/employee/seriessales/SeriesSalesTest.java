package com.fensaro.vanguard.employee.seriessales;

import static com.fensaro.vanguard.employee.Screens.waitForMessage;
import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.Screens;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.ui.activity.BookingProcessActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.PurchaseSSSearchMemberActivity;
import com.fensaro.vanguard.employee.ui.activity.PurchaseSeriesSalesActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectCategoryActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectSSServicesActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectSiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.StandIns;

/** Selling a series-sale package, from the drawer's Series Sales to the payment choice; then its rules. */
@RunWith(RobolectricTestRunner.class)
public class SeriesSalesTest {

    /**
     * A fresh sale screen each test, set in setUp and shared by the helpers.
     */
    private PurchaseSeriesSalesActivity sale;

    @Before
    public void setUp() {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup().get();
        Screens.pickInDrawer(hub, 3);
        sale = Screens.next(hub, PurchaseSeriesSalesActivity.class);
        // The site field must show the home site before toPackages taps it.
        waitUntil(() -> text(sale, R.id.tv_ps_site).equals("Harbour Club"));
    }

    @Test
    public void aPackageIsSoldToAMemberWithItsTaxAndChargedToTheAccount() {
        toPackages("Alice");
        assertEquals("Alice Walker", text(sale, R.id.tv_ps_member));
        assertEquals("Spa Treatments", text(sale, R.id.tv_ps_service));
        assertEquals("Deep Tissue Massage", text(sale, R.id.tv_ps_resource));
        ListView list = packages();
        // Alice's membership offers three packages.
        assertEquals(3, list.getAdapter().getCount());
        tick(list, 0);
        tick(list, 2);
        // Packages 0 and 2 together cost 450.00; the total is shown with a leading space.
        assertEquals(" $450.00", text(sale, R.id.tv_ss_total));

        sale.findViewById(R.id.tv_ss_purchase).performClick();
        Intent payment = Screens.started(sale);
        // The payment screen is started with PaymentFrom 1 and the tax passed as text.
        assertEquals(1, payment.getIntExtra("PaymentFrom", -1));
        // 36.00 is 8 % of 450.00.
        assertEquals("36.00", payment.getStringExtra("PurchaseSeriesSalesTax"));
        BookingProcessActivity choice = Robolectric.buildActivity(BookingProcessActivity.class, payment).setup().get();
        waitUntil(() -> choice.findViewById(R.id.rl_cta).getVisibility() == View.VISIBLE);
        // 450.00 + 36.00 = 486.00.
        assertEquals("$486.00", text(choice, R.id.tv_total_value));
        choice.findViewById(R.id.rl_cta).performClick();
        Screens.pressRight();
        Screens.started(choice);
        // Both ticked packages are stored for member 101 with 5 sessions remaining.
        List<Map<String, String>> bought = StandIns.state().findAll("MemberSeriesSale", "memNum", "101", "remaining", "5");
        assertEquals(2, bought.size());
        // A single PURCHASE payment carries the full 486.00, tax included.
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
        // Once the packages have loaded, Purchase with nothing ticked shows msg_empty_series_sales
        // and opens nothing.
        assertEquals(sale.getString(R.string.msg_empty_series_sales), waitForMessage());
        assertNull(shadowOf(sale).getNextStartedActivity());
    }

    @Test
    public void selectAllTicksEveryPackageAndClearsAgain() {
        toPackages("Alice");
        ListView list = packages();
        sale.findViewById(R.id.cb_ss_select_all).performClick();
        // All three packages total 1100.00, so the middle one costs 1100.00 − 450.00 = 650.00.
        assertEquals(" $1100.00", text(sale, R.id.tv_ss_total));
        sale.findViewById(R.id.cb_ss_select_all).performClick();
        // Clearing shows an empty total rather than $0.00.
        assertEquals("", text(sale, R.id.tv_ss_total));
        tick(list, 0);
        tick(list, 1);
        tick(list, 2);
        // Ticking every row one by one also sets Select all.
        assertTrue(((CheckBox) sale.findViewById(R.id.cb_ss_select_all)).isChecked());
    }

    @Test
    public void aMembershipTypeWithoutPackagesShowsNoData() {
        toPackages("David");
        // David's membership type has no packages: the adapter is empty and the no-data text
        // shows.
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
        assertEquals("The price of Massage 5-Pack is 360.00.", waitForMessage());
        assertNull(shadowOf(sale).getNextStartedActivity());
    }

    /** A package named with "&" goes into the payment request as text, and is bought. */
    @Test
    public void aPackageNamedWithAnAmpersandIsBought() {
        // Renaming package 703 before the list loads makes the list and the payment request carry
        // the new name.
        StandIns.state().update("SeriesSalePackage", "productId", "703", "description", "Room & Towel 5-Pack");
        toPackages("Alice");
        tick(packages(), 2);
        sale.findViewById(R.id.tv_ss_purchase).performClick();
        BookingProcessActivity choice = Robolectric.buildActivity(BookingProcessActivity.class, Screens.started(sale))
                .setup().get();
        waitUntil(() -> choice.findViewById(R.id.rl_cta).getVisibility() == View.VISIBLE);
        choice.findViewById(R.id.rl_cta).performClick();
        Screens.pressRight();
        Screens.idle();
        assertNotNull(StandIns.state().find("MemberSeriesSale", "memNum", "101", "productId", "703", "remaining", "5"));
    }

    /** Site 1, the member found by first name, the first category and service. */
    private void toPackages(String firstName) {
        sale.findViewById(R.id.tv_ps_site).performClick();
        Screens.choose(sale, SelectSiteActivity.class, "Harbour Club");
        Intent request = Screens.started(sale);
        // Choosing the site opens the member search next.
        assertEquals(PurchaseSSSearchMemberActivity.class.getName(), request.getComponent().getClassName());
        PurchaseSSSearchMemberActivity search = Robolectric.buildActivity(PurchaseSSSearchMemberActivity.class, request)
                .setup().get();
        Screens.searchMembers(search, R.id.et_member_search_fname, firstName);
        ListView members = search.findViewById(R.id.member_list);
        // The wait needs a laid-out row as well as an adapter, since the first row is clicked
        // straight after.
        waitUntil(() -> members.getAdapter() != null && members.getChildCount() > 0);
        members.getChildAt(0).performClick();
        Screens.returnResult(sale, request, search);
        // Category, then service: the package list loads after the service is chosen.
        Screens.choose(sale, SelectCategoryActivity.class, "Spa Treatments");
        Screens.choose(sale, SelectSSServicesActivity.class, "Deep Tissue Massage");
    }

    private ListView packages() {
        ListView list = sale.findViewById(R.id.lv_ss_item);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps the row's check box (on the row view the adapter gives: the small screen shows no rows below the choices). */
    private static void tick(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.cb_ss_checked).performClick();
    }
}
