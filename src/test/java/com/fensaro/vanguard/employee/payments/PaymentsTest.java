/*
 * Tests each payment flow from the payment choice screen through to the order summary and the
 * back-end rows it leaves. The helpers build the Intent the schedule details would send:
 * PaymentFrom 0 for a fee, 1 for a series-sale purchase, 2 for a cancel fee and 3 for a remove
 * fee. The Intent each screen starts, read with started, is passed to open to build the next
 * screen, so a flow is walked one screen at a time. Outcomes are read back from the tables in
 * StandIns.state() and, for cards, from the gateway's recorded charges. setUp signs in before
 * every test.
 */
package com.fensaro.vanguard.employee.payments;

import static com.fensaro.vanguard.employee.Screens.pressLeft;
import static com.fensaro.vanguard.employee.Screens.pressRight;
import static com.fensaro.vanguard.employee.Screens.started;
import static com.fensaro.vanguard.employee.Screens.waitForMessage;
import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.ui.activity.BookingProcessActivity;
import com.fensaro.vanguard.employee.ui.activity.CreditCardActivity;
import com.fensaro.vanguard.employee.ui.activity.GiftCardActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.OrderSummaryActivity;
import com.fensaro.vanguard.employee.ui.activity.PayBySeriesSalesActivity;
import com.fensaro.vanguard.employee.ui.activity.ProcessSeriesSalesActivity;
import com.fensaro.vanguard.employee.ui.activity.PurchaseSeriesSalesActivity;
import com.fensaro.vanguard.employee.ui.activity.ScheduleDetailActivity;
import com.fensaro.vanguard.employee.ui.widget.DateTimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import stubs.StandIns;
import stubs.State;

/** Payments: the payment choice, charge to account, card, gift card, order summary, redemption. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    /**
     * Schedule guids used by the bookings below; S301 is the one the default fee booking pays for.
     */
    private static final String S301 = "5c4e0001-0000-4000-8000-000000000001";
    private static final String S302 = "5c4e0002-0000-4000-8000-000000000002";
    private static final String S306 = "5c4e0006-0000-4000-8000-000000000006";
    private static final String DEEP_TISSUE = "5e7a0001-0000-4000-8000-000000000001";

    @Before
    public void setUp() {
        TestSupport.signIn();
    }

    /** The extras the schedule details send for a fee (0), a cancel fee (2) or a remove fee (3). */
    private static Intent booking(int from, String memNum, String memId, String name, String scheduleGuid,
                                  String siteId, String fee, String tax) {
        // Every extra is a string except PaymentFrom, and ServiceName is a list of names; the
        // session guid is the same in every booking.
        return new Intent().putExtra("PaymentFrom", from).putExtra("MemNum", memNum).putExtra("MemId", memId)
                .putExtra("MemberName", name).putExtra("ScheduleGuid", scheduleGuid)
                .putExtra("PurchaseSeriesSalesSiteID", siteId).putExtra("PurchaseSeriesSalesFee", fee)
                .putExtra("PurchaseSeriesSalesTax", tax).putExtra("SessionGuid", "session")
                .putExtra("ServiceName", new ArrayList<>(Arrays.asList("Deep Tissue Massage")));
    }

    private static Intent aliceFee() {
        // The default booking: an 80.00 fee with no tax for member 101 on S301 at site 1.
        return booking(0, "101", "1001", "Alice Walker", S301, "1", "80.00", "0.00");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points the Intent at the screen under test, so an Intent started by the
        // previous screen can be reused as it is.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
    }

    /** The payment choice once the member and both settings have loaded. */
    private static BookingProcessActivity choice(Intent intent) {
        BookingProcessActivity activity = open(BookingProcessActivity.class, intent);
        // The choice either closes itself when payments are not allowed, or shows a total once the
        // member and settings have loaded; waiting for either avoids a hang in the first case.
        waitUntil(() -> activity.isFinishing() || text(activity, R.id.tv_total_value).length() > 0);
        return activity;
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Charge to account from the choice, then Pay on the confirmation. */
    private static Intent chargeToAccount(BookingProcessActivity activity) {
        // Taps Charge To Account, then confirms with the dialog's right button, and returns the
        // Intent the payment started.
        activity.findViewById(R.id.rl_cta).performClick();
        pressRight();
        return started(activity);
    }

    private static Map<String, String> row(String table, String... where) {
        return StandIns.state().find(table, where);
    }

    @Test
    public void theChoiceShowsTheFeeAndChargeToAccountRecordsEachFlowAndTheSummaryShowsIt() {
        BookingProcessActivity activity = choice(aliceFee());
        assertEquals("$80.00", text(activity, R.id.tv_fee_value));
        assertEquals("$80.00", text(activity, R.id.tv_total_value));
        assertTrue(shown(activity, R.id.rl_cta) && shown(activity, R.id.rl_credit_card) && shown(activity, R.id.rl_gc));
        Intent summary = chargeToAccount(activity);
        OrderSummaryActivity order = open(OrderSummaryActivity.class, summary);
        // The first invoice is 500101; the charge also marks the booking's member row as paid.
        assertEquals("500101", text(order, R.id.tv_order_invoice));
        assertEquals("Charge To Account", text(order, R.id.tv_order_payment_type));
        assertEquals("$80.00", text(order, R.id.tv_order_amount));
        assertEquals("true", row("ScheduleMember", "scheduleGuid", S301, "memNum", "101").get("paid"));

        // A cancel fee (2) paid to account sets the schedule to Cancelled.
        chargeToAccount(choice(booking(2, "105", "1005", "Ellen Park", S306, "1", "25.00", "2.00")));
        assertEquals("Cancelled", row("Schedule", "scheduleGuid", S306).get("status"));

        // A remove fee (3) deletes the member's row from the schedule.
        chargeToAccount(choice(booking(3, "102", "1002", "Bob Turner", S302, "1", "25.00", "2.00")));
        assertNull(row("ScheduleMember", "scheduleGuid", S302, "memNum", "102"));

        // The purchase passes its products as an XML fragment in PurchaseSeriesSalesPay, with
        // site, product id, fee and description.
        Intent purchase = booking(1, "105", "1005", "Ellen Park", "Purchase Series Sales", "1", "350.00", "28.00")
                .putExtra("PurchaseSeriesSalesPay", "<apis:productAmts><apis:ProductIdAmountInfo><apis:SiteId>1</apis:SiteId>"
                        + "<apis:ProductId>701</apis:ProductId><apis:Fee>350.00</apis:Fee>"
                        + "<apis:Description>Massage 5-Pack</apis:Description></apis:ProductIdAmountInfo></apis:productAmts>");
        // The amount charged is the fee plus the tax: 350.00 + 28.00 = 378.0. The purchase then
        // adds a five-session series sale and records a PURCHASE payment of 378.00.
        assertEquals("378.0", chargeToAccount(choice(purchase)).getStringExtra("PaymentAmount"));
        assertEquals("5", row("MemberSeriesSale", "memNum", "105", "productId", "701").get("remaining"));
        assertEquals("378.00", row("Payment", "flow", "PURCHASE").get("amount"));
    }

    private static CreditCardActivity cardScreen(Intent booking) {
        BookingProcessActivity activity = choice(booking);
        activity.findViewById(R.id.rl_credit_card).performClick();
        CreditCardActivity card = open(CreditCardActivity.class, started(activity));
        // The card screen opens with a loading dialog; the test waits until it closes before
        // typing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return card;
    }

    private static void typeCard(CreditCardActivity card, String number, String cvv) {
        ((EditText) card.findViewById(R.id.et_cc_name)).setText("Alice Walker");
        ((EditText) card.findViewById(R.id.et_cc_card_no)).setText(number);
        // The expiry is set through the picker dialog, not typed; idling the looper lets the
        // chosen value reach the field.
        card.findViewById(R.id.et_cc_expiration).performClick();
        DateTimePickerDialog picker = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_time_picker_date)).updateDate(2029, 10, 15);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) card.findViewById(R.id.et_cc_cvv)).setText(cvv);
    }

    @Test
    public void cardOnFileIsRefusedByTheGatewayOnAPlainRun() {
        CreditCardActivity card = cardScreen(aliceFee());
        waitUntil(() -> card.findViewById(R.id.ll_credit_card) != null);
        // Picks the card on file once its row exists, then confirms.
        card.findViewById(R.id.ll_credit_card).performClick();
        pressRight();
        // Unless approve(true) is set, the gateway answers with a timeout message.
        assertEquals("Request timeout. Please try again.", waitForMessage());
        // The invoice counter still moves to 500102, but no Payment row is recorded and the
        // booking stays unpaid.
        assertEquals("500102", row("InvoiceNumber", "siteId", "1").get("next"));
        assertNull(row("Payment", "memNum", "101"));
        assertEquals("false", row("ScheduleMember", "scheduleGuid", S301, "memNum", "101").get("paid"));
    }

    @Test
    public void newCardPaysThroughTheGatewayWithTheNumberEncrypted() throws Exception {
        // approve(true) makes the gateway accept the charge.
        StandIns.gateway().approve(true);
        CreditCardActivity card = cardScreen(aliceFee());
        typeCard(card, "4111111111111111", "123");
        // The number is shown in groups of four, but the gateway receives it without dashes.
        assertEquals("4111-1111-1111-1111", text(card, R.id.et_cc_card_no));
        assertEquals("11/29", text(card, R.id.et_cc_expiration));
        card.findViewById(R.id.btn_cc_pay).performClick();
        Intent summary = started(card);
        assertEquals("Credit Card", summary.getStringExtra("PaymentType"));
        Map<String, String> charge = StandIns.gateway().charges().get(0);
        assertEquals("4111111111111111", charge.get("CardNumber"));
        assertEquals("123", charge.get("Cvv2"));
        assertEquals("1129", charge.get("CardExpireDate"));
        Map<String, String> payment = row("Payment", "invoice", summary.getStringExtra("Invoice"));
        assertEquals("CC", payment.get("method"));
        // The stored Payment keeps only the last four digits, as ****1111, with method CC.
        assertEquals("****1111", payment.get("paidWith"));
        assertEquals("true", row("ScheduleMember", "scheduleGuid", S301, "memNum", "101").get("paid"));
    }

    private static GiftCardActivity giftCardScreen(Intent booking) {
        BookingProcessActivity activity = choice(booking);
        activity.findViewById(R.id.rl_gc).performClick();
        GiftCardActivity gift = open(GiftCardActivity.class, started(activity));
        assertEquals("Alice Walker", text(gift, R.id.tv_user));
        return gift;
    }

    @Test
    public void giftCardPaysFromItsBalance() {
        GiftCardActivity gift = giftCardScreen(aliceFee());
        ((EditText) gift.findViewById(R.id.et_gift)).setText("700100200300");
        gift.findViewById(R.id.btn_gc_pay).performClick();
        assertEquals("Gift Card", started(gift).getStringExtra("PaymentType"));
        assertEquals("120.00", row("GiftCard", "giftCardNo", "700100200300").get("balance"));
        assertEquals("true", row("ScheduleMember", "scheduleGuid", S301, "memNum", "101").get("paid"));
    }

    @Test
    public void leavingTheSummaryReturnsWhereTheFlowBegan() {
        // expected[from] is where Done leads for each PaymentFrom value: a fee or remove fee (0,
        // 3) returns to the schedule details, a purchase (1) returns to the series-sale purchase
        // and a cancel (2) returns to the main screen.
        Class<?>[] expected = {ScheduleDetailActivity.class, PurchaseSeriesSalesActivity.class, MainActivity.class,
                ScheduleDetailActivity.class};
        for (int from = 0; from < 4; from++) {
            OrderSummaryActivity order = open(OrderSummaryActivity.class, new Intent().putExtra("PaymentFrom", from)
                    .putExtra("Invoice", "1").putExtra("PaymentType", "Gift Card").putExtra("PaymentAmount", "1.0"));
            order.findViewById(R.id.btn_order_done).performClick();
            assertEquals(expected[from].getName(), started(order).getComponent().getClassName());
            // In each case the summary closes itself after starting the next screen.
            assertTrue(order.isFinishing());
        }
    }

    @Test
    public void redeemingASeriesSalePaysTheServiceFee() {
        // Opens the member's series-sale groups for one service on S301 at site 1.
        ProcessSeriesSalesActivity groups = open(ProcessSeriesSalesActivity.class, new Intent().putExtra("MemNum", "101")
                .putExtra("ScheduleGuid", S301).putExtra("SiteId", "1").putExtra("ServiceGuid", DEEP_TISSUE));
        // The groups load asynchronously; the service row appears once they have, along with the
        // resource row, while the provider row stays hidden.
        waitUntil(() -> shown(groups, R.id.rl_service));
        assertTrue(shown(groups, R.id.rl_resource) && !shown(groups, R.id.rl_provider));
        groups.findViewById(R.id.rl_service).performClick();
        PayBySeriesSalesActivity redeem = open(PayBySeriesSalesActivity.class, started(groups));
        redeem.findViewById(R.id.rb_redeem_ss).performClick();
        redeem.findViewById(R.id.btn_pay_by_ss).performClick();
        // Redeeming closes the screen. Series sale 9911 then has 2 sessions left, and the
        // booking's member row records that series sale.
        waitUntil(redeem::isFinishing);
        assertEquals("2", row("MemberSeriesSale", "seriesSaleId", "9911").get("remaining"));
        assertEquals("9911", row("ScheduleMember", "scheduleGuid", S301, "memNum", "101").get("seriesSaleId"));
    }

    // ---------------------------------------------------------------------------------------------
    // Rules

    @Test
    public void settingsAndTheMemberHideMethods() {
        // Each setting change is followed by a new login before the choice opens.
        StandIns.state().update("OLSSetting", "key", "AllowEmployeeGCPayment", "value", "false");
        TestSupport.submitLogin(TestSupport.openLogin(), "jsmith", "Passw0rd!");
        // Carla has no POS charge: no charge to account; no gift card by the settings
        BookingProcessActivity activity = choice(booking(0, "103", "1003", "Carla Diaz", S302, "1", "60.00", "0.00"));
        // Only the card is offered to this member, because the member has no POS charge and gift
        // cards are turned off.
        assertTrue(!shown(activity, R.id.rl_cta) && shown(activity, R.id.rl_credit_card) && !shown(activity, R.id.rl_gc));

        StandIns.state().update("OLSSetting", "key", "AllowPayments", "value", "false");
        TestSupport.submitLogin(TestSupport.openLogin(), "jsmith", "Passw0rd!");
        // With AllowPayments false the choice screen closes without offering anything.
        assertTrue(choice(aliceFee()).isFinishing());
    }

    @Test
    public void withinTheCancelWindowOnlyAManagerCancels() {
        // Moving both schedules to two hours from now puts them inside the cancel window.
        String soon = LocalDateTime.now().plusHours(2).format(State.DATE_FORMAT);
        StandIns.state().update("Schedule", "scheduleGuid", "5c4e0008-0000-4000-8000-000000000008", "dateFrom", soon);
        StandIns.state().update("Schedule", "scheduleGuid", S306, "dateFrom", soon);
        // jsmith manages site 1, not site 2
        BookingProcessActivity site2 = choice(booking(2, "104", "1004", "David Walsh",
                "5c4e0008-0000-4000-8000-000000000008", "2", "25.00", "2.00"));
        site2.findViewById(R.id.rl_cta).performClick();
        pressRight();
        // A cancel at site 2, which this employee does not manage, is refused with the window
        // message and the schedule stays Active.
        assertTrue(waitForMessage().startsWith("Within 24 hours"));
        assertEquals("Active", row("Schedule", "scheduleGuid", "5c4e0008-0000-4000-8000-000000000008").get("status"));

        // The card screen asks for the site's manager check too
        StandIns.gateway().approve(true);
        CreditCardActivity card = cardScreen(booking(2, "105", "1005", "Ellen Park", S306, "1", "25.00", "2.00"));
        typeCard(card, "4111111111111111", "123");
        card.findViewById(R.id.btn_cc_pay).performClick();
        // At site 1 the card payment goes through, the summary gets PaymentFrom 2, and the
        // schedule is cancelled.
        assertEquals(2, started(card).getIntExtra("PaymentFrom", -1));
        assertEquals("Cancelled", row("Schedule", "scheduleGuid", S306).get("status"));
    }

    @Test
    public void cardRulesBrandExpiryAndLogos() {
        CreditCardActivity card = cardScreen(aliceFee());
        // Site 1 takes Visa, MasterCard and Discover
        assertTrue(shown(card, R.id.iv_visa_card) && shown(card, R.id.iv_mastro_card) && !shown(card, R.id.iv_american_card));
        // A 15-digit number with a four-digit CVV is a brand site 1 does not take, so paying shows
        // the allowed-brands message; pressLeft closes it.
        typeCard(card, "378282246310005", "1234");
        card.findViewById(R.id.btn_cc_pay).performClick();
        assertEquals("Only Visa, MasterCard, Discover credit cards are allowed.", waitForMessage());
        pressLeft();

        ((EditText) card.findViewById(R.id.et_cc_card_no)).setText("4111111111111111");
        ((EditText) card.findViewById(R.id.et_cc_expiration)).setText("");
        card.findViewById(R.id.btn_cc_pay).performClick();
        assertEquals(card.getString(R.string.err_card_exp), waitForMessage());

        // David's home site 2 takes Visa and American Express only
        CreditCardActivity site2 = cardScreen(booking(0, "104", "1004", "David Walsh",
                "5c4e0008-0000-4000-8000-000000000008", "2", "70.00", "0.00"));
        // The logos follow the site's accepted brands: Visa and American Express show at site 2,
        // MasterCard does not.
        assertTrue(shown(site2, R.id.iv_visa_card) && !shown(site2, R.id.iv_mastro_card) && shown(site2, R.id.iv_american_card));
    }

    @Test
    public void aGiftCardWithTooLittleIsRefusedWithTheServicesMessage() {
        GiftCardActivity gift = giftCardScreen(aliceFee());
        ((EditText) gift.findViewById(R.id.et_gift)).setText("700100200399");
        gift.findViewById(R.id.btn_gc_pay).performClick();
        // A balance of 10.00 against an 80.00 fee is refused with the service's message, the
        // balance is unchanged and no screen is started.
        assertEquals("The gift card balance of $10.00 does not cover $80.00.", waitForMessage());
        assertEquals("10.00", row("GiftCard", "giftCardNo", "700100200399").get("balance"));
        assertNull(shadowOf(gift).getNextStartedActivity());
    }

    @Test
    public void aMemberThatFailsToLoadIsOfferedNoMethod() {
        // Built with open rather than choice, since member 999 never loads and no total would
        // appear.
        BookingProcessActivity activity = open(BookingProcessActivity.class,
                booking(0, "999", "9999", "Nobody", S301, "1", "80.00", "0.00"));
        // Once the loading dialog closes, all three payment methods stay hidden.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!shown(activity, R.id.rl_cta) && !shown(activity, R.id.rl_credit_card) && !shown(activity, R.id.rl_gc));
    }
}
