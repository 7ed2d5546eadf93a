// The payment operations of the stand-in for the outside SOAP back end, used by the tests and the
// start: the member and settings the payment screen reads (GetMemberInfo, GetOlsSettings; the
// employee settings are AccountOps'), the manager check (Employee_IsManager), cards on file
// (Camp_GetCreditCardList), invoice numbers (GetInvoiceNumberBySite), the twelve payments (four
// flows by charge to account, card and gift card) and series-sale redemption (GetSSListForRedeem,
// Employee_PayServiceBySeriesSales). Answers are what the app's parsers of the same names read.
// Rules, all from the state:
// - every payment is a Payment row with the site's next invoice number (InvoiceNumber); a card
//   payment uses the invoice the app took with GetInvoiceNumberBySite and needs the processing
//   token of a charge the card gateway approved for that invoice and amount, once;
// - charge to account needs a member with POS charge, neither guest nor prospect, status A or F
//   (MemberAccount); a gift card must exist and hold the amount, which its balance loses;
// - a fee payment marks the member's fee paid; a purchase gives the member the packages
//   (SeriesSaleOps.addPackages); a cancel fee cancels the schedule, a remove fee removes the
//   member (a removed host leaves the schedule without one);
// - cancel and remove refuse a cancelled schedule or a checked-in member, and, unless the
//   manager override comes with it, a schedule starting within CANCEL_WINDOW_HOURS or past;
// - an employee is a manager at a site with a SiteManager row;
// - redeeming a package for a schedule takes one session from the member's series sale; the
//   service fee (S) so redeemed marks the fee paid, and each kind is redeemed once a schedule.
package stubs;

import static stubs.SoapBackend.el;
import static stubs.SoapBackend.wrap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import stubs.SoapBackend.Refusal;
import stubs.SoapBackend.Request;

public final class PaymentOps {

    /** Without the manager override, no cancel or remove in the last hours before the start. */
    public static final int CANCEL_WINDOW_HOURS = 24;

    private enum Method { CTA, CC, GC }

    private enum Flow { FEE, PURCHASE, CANCEL, REMOVE }

    private PaymentOps() {
    }

    public static void register(SoapBackend backend) {
        backend.register("GetMemberInfo", req -> memberInfo(backend, req));
        backend.register("GetOlsSettings", req -> olsSettings(backend, req));
        backend.register("Employee_IsManager", req -> isManager(backend, req));
        backend.register("Camp_GetCreditCardList", req -> cardsOnFile(backend, req));
        backend.register("GetInvoiceNumberBySite", req -> invoiceNumber(backend, req));
        backend.register("OLS_ApplyAddParticipantPaymentOnAccountCTA", req -> pay(backend, req, Flow.FEE, Method.CTA));
        backend.register("OLS_ApplyAddParticipantPaymentOnAccountCC", req -> pay(backend, req, Flow.FEE, Method.CC));
        backend.register("OLS_ApplyAddParticipantPaymentOnAccountGC", req -> pay(backend, req, Flow.FEE, Method.GC));
        backend.register("ApplyProductPaymentOnAccounCTA", req -> pay(backend, req, Flow.PURCHASE, Method.CTA));
        backend.register("ApplyProductPaymentOnAccountCC", req -> pay(backend, req, Flow.PURCHASE, Method.CC));
        backend.register("ApplyAddProductPaymentOnAccountGC", req -> pay(backend, req, Flow.PURCHASE, Method.GC));
        backend.register("CancelBookingByChargingCancellationFeeUsingCTA", req -> pay(backend, req, Flow.CANCEL, Method.CTA));
        backend.register("CancelBookingByChargingCancellationFeeUsingCC", req -> pay(backend, req, Flow.CANCEL, Method.CC));
        backend.register("CancelBookingByChargingCancellationFeeUsingGC", req -> pay(backend, req, Flow.CANCEL, Method.GC));
        backend.register("Employee_ApplyCancelPaymentOnAccountCTAEmployeePortal", req -> pay(backend, req, Flow.REMOVE, Method.CTA));
        backend.register("Employee_ApplyCancelPaymentOnAccountCCEmployeePortal", req -> pay(backend, req, Flow.REMOVE, Method.CC));
        backend.register("Employee_ApplyCancelPaymentOnAccountGCEmployeePortal", req -> pay(backend, req, Flow.REMOVE, Method.GC));
        backend.register("GetSSListForRedeem", req -> ssListForRedeem(backend, req));
        backend.register("Employee_PayServiceBySeriesSales", req -> payBySeriesSale(backend, req));
    }

    // ---------------------------------------------------------------------------------------------
    // What the payment screen reads

    private static String memberInfo(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> member = SchedulesOps.member(backend.state(), "memNum", req.value("memNum"));
        Map<String, String> account = account(backend.state(), member);
        Map<String, String> site = SchedulesOps.site(backend.state(), member.get("siteId"));
        return el("MemNum", member.get("memNum")) + el("MemId", member.get("memId"))
                + el("FirstName", member.get("firstName")) + el("LastName", member.get("lastName"))
                + el("Status", account.get("status"))
                + el("PosCharge", account.get("posCharge"))
                + el("IsGuest", account.get("guest"))
                + el("IsProspect", account.get("prospect"))
                + wrap("HomeSiteInfo", el("SiteId", site.get("siteId")) + el("SiteName", site.get("siteName")));
    }

    // The site's card settings, and its OLS settings as key-value pairs
    private static String olsSettings(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        String siteId = req.value("siteId");
        Map<String, String> s = backend.state().find("PaymentSetting", "siteId", siteId);
        if (s == null) {
            throw new Refusal("There are no payment settings for site " + siteId + ".");
        }
        return el("SiteId", siteId)
                + el("MerchantNumber", s.get("merchantNumber")) + el("RitaId", s.get("ritaId"))
                + el("Visa", s.get("visa")) + el("MasterCard", s.get("masterCard"))
                + el("AmericanExpress", s.get("americanExpress")) + el("Discover", s.get("discover"))
                + el("CVV2Required", s.get("cvv2Required"))
                + SignInOps.olsSettings(backend.state(), siteId);
    }

    private static String isManager(SoapBackend backend, Request req) {
        Map<String, String> employee = backend.requireEmployee(req);
        String siteId = req.value("siteId");
        boolean manager = backend.state().find("SiteManager",
                "employeeId", employee.get("employeeId"), "siteId", siteId) != null;
        return el("Value", manager)
                + (manager ? "" : el("Message", "You are not a manager at this site."));
    }

    private static String cardsOnFile(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        StringBuilder cards = new StringBuilder();
        for (Map<String, String> c : backend.state().findAll("CardOnFile", "memId", req.value("memId"))) {
            cards.append(wrap("CreditCardInfo", el("AUTODRAFTID", c.get("autoDraftId"))
                    + el("AutoDraftGuid", c.get("autoDraftGuid")) + el("MEMFINANCEID", c.get("memFinanceId"))
                    + el("CARDNAME", c.get("cardName")) + el("CARDNUMBER", c.get("cardNumber"))
                    + el("CARDEXPIREDATE", c.get("cardExpireDate")) + el("CCADDRESS", c.get("ccAddress"))
                    + el("CCZIP", c.get("ccZip")) + el("AllowCardAtPOS", c.get("allowCardAtPOS"))
                    + el("CardHolderName", c.get("cardHolderName"))));
        }
        return wrap("CreditCardList", cards.toString());
    }

    private static String invoiceNumber(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        return el("Value", nextInvoice(backend.state(), req.value("siteId")));
    }

    /** The site's next invoice number, which is then used up. */
    static synchronized String nextInvoice(State state, String siteId) {
        Map<String, String> counter = state.find("InvoiceNumber", "siteId", siteId);
        if (counter == null) {
            throw new Refusal("Site " + siteId + " issues no invoices.");
        }
        state.update("InvoiceNumber", "siteId", siteId,
                "next", String.valueOf(Long.parseLong(counter.get("next")) + 1));
        return counter.get("next");
    }

    // ---------------------------------------------------------------------------------------------
    // Payments

    private static String pay(SoapBackend backend, Request req, Flow flow, Method method) {
        backend.requireTickets(req);
        State state = backend.state();
        Map<String, String> member = SchedulesOps.member(state, "memNum", req.value("memNum"));
        String memNum = member.get("memNum");
        Map<String, String> schedule = flow == Flow.PURCHASE ? null
                : SchedulesOps.scheduleRow(state, req.value("scheduleGuid"));
        String siteId;
        BigDecimal amount;
        List<Map<String, String>> packages = null;
        if (flow == Flow.PURCHASE) {
            packages = SeriesSaleOps.products(state, req);
            siteId = packages.isEmpty() ? req.value("siteId") : packages.get(0).get("SiteId");
            if (packages.isEmpty()) {
                throw new Refusal("No series sale was chosen.");
            }
            BigDecimal fees = SeriesSaleOps.sum(packages);
            amount = fees.add(SeriesSaleOps.tax(state, siteId, fees));
        } else {
            siteId = schedule.get("siteId");
            amount = amount(req.value("paymentAmount"));
        }
        Map<String, String> row = schedule == null ? null : state.find("ScheduleMember",
                "scheduleGuid", schedule.get("scheduleGuid"), "memNum", memNum);
        String refusal = flowRefusal(state, flow, schedule, row, Boolean.parseBoolean(req.value("overrideCancelRule")));
        if (refusal != null) {
            throw new Refusal(refusal);
        }

        String invoice;
        String paidWith = "";
        switch (method) {
            case CTA:
                Map<String, String> account = account(state, member);
                if (!Boolean.parseBoolean(account.get("posCharge")) || Boolean.parseBoolean(account.get("guest"))
                        || Boolean.parseBoolean(account.get("prospect"))
                        || !("A".equals(account.get("status")) || "F".equals(account.get("status")))) {
                    throw new Refusal(SchedulesOps.name(member) + " cannot charge to the account.");
                }
                invoice = nextInvoice(state, siteId);
                break;
            case GC:
                String giftCardNo = req.value("giftCardNo");
                Map<String, String> card = state.find("GiftCard", "giftCardNo", giftCardNo);
                if (card == null) {
                    throw new Refusal("The gift card " + giftCardNo + " is not valid.");
                }
                BigDecimal balance = new BigDecimal(card.get("balance"));
                if (balance.compareTo(amount) < 0) {
                    throw new Refusal("The gift card balance of $" + balance + " does not cover $" + amount + ".");
                }
                state.update("GiftCard", "giftCardNo", giftCardNo, "balance", balance.subtract(amount).toPlainString());
                invoice = nextInvoice(state, siteId);
                paidWith = giftCardNo;
                break;
            default:
                invoice = req.value("invoiceNo");
                String token = req.value("processingToken");
                Map<String, String> charge = token == null || token.isEmpty() ? null
                        : state.find("GatewayCharge", "Token", token);
                if (charge == null || !invoice.equals(charge.get("Invoice"))
                        || amount(charge.get("TransactionAmount")).compareTo(amount) != 0) {
                    throw new Refusal("The card payment was not authorized.");
                }
                if (state.find("Payment", "processingToken", token) != null) {
                    throw new Refusal("The card payment was used already.");
                }
                paidWith = req.value("cardNumber");
                break;
        }

        switch (flow) {
            case FEE:
                SchedulesOps.updateScheduleMember(state, schedule.get("scheduleGuid"), memNum, "paid", "true");
                break;
            case PURCHASE:
                SeriesSaleOps.addPackages(state, memNum, packages, invoice);
                break;
            case CANCEL:
                state.update("Schedule", "scheduleGuid", schedule.get("scheduleGuid"), "status", SchedulesOps.CANCELLED);
                break;
            default:
                DetailOps.dropMember(state, schedule, memNum);
                break;
        }
        String transId = state.nextId("Payment", "transId");
        state.insert("Payment", "transId", transId, "invoice", invoice, "siteId", siteId, "memNum", memNum,
                "method", method.name(), "flow", flow.name(), "amount", amount.toPlainString(),
                "scheduleGuid", schedule == null ? "" : schedule.get("scheduleGuid"), "paidWith", paidWith,
                "processingToken", method == Method.CC ? req.value("processingToken") : "",
                "employeeId", req.value("employeeId"));
        return wrap("Value", el("Status", "true") + el("MemberId", member.get("memId"))
                + el("Invoice", invoice) + el("TransId", transId));
    }

    private static String flowRefusal(State state, Flow flow, Map<String, String> schedule,
                                      Map<String, String> row, boolean override) {
        if (flow == Flow.PURCHASE) {
            return null;
        }
        if (flow == Flow.CANCEL) {
            String refusal = DetailOps.cancelOrRescheduleRefusal(state, schedule, "cancelled");
            if (refusal != null) {
                return refusal;
            }
        } else if (SchedulesOps.CANCELLED.equalsIgnoreCase(schedule.get("status"))) {
            return "The schedule is cancelled already.";
        } else if (row == null) {
            return "The member is not in this schedule.";
        } else if (flow == Flow.FEE) {
            return Boolean.parseBoolean(row.get("paid")) ? "The fee is paid already." : null;
        } else if (Boolean.parseBoolean(row.get("checkedIn"))) {
            return "A checked-in member cannot be removed.";
        }
        LocalDateTime start = LocalDateTime.parse(schedule.get("dateFrom"), State.DATE_FORMAT);
        if (!override && LocalDateTime.now().plusHours(CANCEL_WINDOW_HOURS).isAfter(start)) {
            return "Within " + CANCEL_WINDOW_HOURS + " hours of the start only a manager can "
                    + (flow == Flow.CANCEL ? "cancel the schedule." : "remove a member.");
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Series-sale redemption

    // The member's packages for the schedule's service with sessions left, by kind; a kind already
    // redeemed for the schedule, or a service fee already paid, is not offered
    private static String ssListForRedeem(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        String memNum = SchedulesOps.member(state, "memNum", req.value("memNum")).get("memNum");
        Map<String, String> schedule = SchedulesOps.scheduleRow(state, req.value("scheduleGuid"));
        Map<String, String> row = state.find("ScheduleMember", "scheduleGuid", schedule.get("scheduleGuid"), "memNum", memNum);
        StringBuilder[] groups = {new StringBuilder(), new StringBuilder(), new StringBuilder()};
        for (Map<String, String> ss : state.findAll("MemberSeriesSale", "memNum", memNum, "serviceGuid", schedule.get("serviceGuid"))) {
            String kind = SeriesSaleOps.kind(ss.get("redeemFor"));
            if (Integer.parseInt(ss.get("remaining")) <= 0
                    || ("S".equals(kind) && row != null && Boolean.parseBoolean(row.get("paid")))
                    || state.find("Redemption", "scheduleGuid", schedule.get("scheduleGuid"), "memNum", memNum, "redeemFor", kind) != null) {
                continue;
            }
            groups["SRP".indexOf(kind)].append(wrap("SSInfoForRedeem",
                    el("ProductId", ss.get("seriesSaleId"))
                    + el("ServiceName", ss.getOrDefault("description", SchedulesOps.service(state, ss.get("serviceGuid")).get("serviceName")))
                    + el("SSQuantity", ss.get("remaining"))));
        }
        return wrap("ListServiceSS", groups[0].toString()) + wrap("ListResourceSS", groups[1].toString())
                + wrap("ListProviderSS", groups[2].toString());
    }

    private static String payBySeriesSale(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        String memNum = SchedulesOps.member(state, "memNum", req.value("memNum")).get("memNum");
        Map<String, String> schedule = SchedulesOps.scheduleRow(state, req.value("scheduleGuid"));
        String kind = req.value("redeemFor");
        Map<String, String> ss = state.find("MemberSeriesSale", "seriesSaleId", req.value("productId"), "memNum", memNum);
        if (ss == null || !schedule.get("serviceGuid").equals(ss.get("serviceGuid"))
                || !kind.equals(SeriesSaleOps.kind(ss.get("redeemFor")))) {
            throw new Refusal("Choose a series sale of this member for this service.");
        }
        int remaining = Integer.parseInt(ss.get("remaining"));
        if (remaining <= 0) {
            throw new Refusal("The series sale has no sessions left.");
        }
        if (state.find("Redemption", "scheduleGuid", schedule.get("scheduleGuid"), "memNum", memNum, "redeemFor", kind) != null) {
            throw new Refusal("This fee is redeemed already.");
        }
        state.update("MemberSeriesSale", "seriesSaleId", ss.get("seriesSaleId"), "remaining", String.valueOf(remaining - 1));
        state.insert("Redemption", "scheduleGuid", schedule.get("scheduleGuid"), "memNum", memNum,
                "redeemFor", kind, "seriesSaleId", ss.get("seriesSaleId"));
        if ("S".equals(kind)) {
            SchedulesOps.updateScheduleMember(state, schedule.get("scheduleGuid"), memNum, "paid", "true",
                    "seriesSaleId", ss.get("seriesSaleId"));
        }
        return el("Value", "true");
    }

    // ---------------------------------------------------------------------------------------------

    // The member's account flags; a member without a MemberAccount row is an active one with POS charge
    private static Map<String, String> account(State state, Map<String, String> member) {
        Map<String, String> account = state.find("MemberAccount", "memNum", member.get("memNum"));
        return account != null ? account
                : Map.of("status", "A", "posCharge", "true", "guest", "false", "prospect", "false");
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Refusal("The payment amount " + text + " is not valid.");
        }
    }
}
