// The report operations of the stand-in for the outside SOAP back end, used by the tests and the
// start: Employee_GetInstructorSites and GetEmployeeCommission (the commission report, computed
// from the schedules, their members and the series-sale purchases, i.e. the Payment rows of
// PaymentOps that carry a date). Answers are what the app's parsers of the same names read.
package stubs;

import static stubs.SoapBackend.el;
import static stubs.SoapBackend.esc;
import static stubs.SoapBackend.wrap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.SoapBackend.Refusal;
import stubs.SoapBackend.Request;

public final class ReportOps {

    /** The commission types the back end knows, by code (the app's commission_type_codes). */
    static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("SV", "Services");
        TYPES.put("SS", "Series Sales");
        TYPES.put("PR", "Products");
        TYPES.put("PG", "Programs");
        TYPES.put("MB", "Memberships");
    }

    private static final Pattern QUOTED = Pattern.compile("'([^']*)'");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private ReportOps() {
    }

    public static void register(SoapBackend backend) {
        backend.register("Employee_GetInstructorSites", req -> instructorSites(backend, req));
        backend.register("GetEmployeeCommission", req -> employeeCommission(backend, req));
    }

    // The signed-in employee's sites: the home site and every site the employee has schedules at
    private static String instructorSites(SoapBackend backend, Request req) {
        Map<String, String> employee = backend.requireEmployee(req);
        StringBuilder sites = new StringBuilder();
        for (String siteId : sitesOf(backend, employee)) {
            Map<String, String> site = backend.state().find("Site", "siteId", siteId);
            sites.append(wrap("EmployeeSiteInfo", el("SiteId", siteId)
                    + el("SiteName", site == null ? "" : site.get("siteName"))));
        }
        return wrap("EmployeeSites", sites.toString());
    }

    /*
     * The report of the employee's commissions at the site between the dates (inclusive) for the
     * types asked: a line per member booked on each of the employee's schedules that is not
     * cancelled (SV for scheduler bookings, PG for club programs) and per series-sale purchase the
     * employee sold (SS), at the employee's CommissionRate for the type. HtmlData is the report's
     * HTML text, empty when no line falls in the range.
     */
    private static String employeeCommission(SoapBackend backend, Request req) {
        Map<String, String> employee = backend.requireEmployee(req);
        String employeeId = employee.get("employeeId");
        if (!employeeId.equals(req.value("employeeId"))) {
            throw new Refusal("A commission report can only be run for the signed-in employee.");
        }
        String siteId = req.value("siteId");
        if (!sitesOf(backend, employee).contains(siteId)) {
            throw new Refusal("Employee " + employeeId + " does not work at site " + siteId + ".");
        }
        LocalDate start = date(req.value("startDate"));
        LocalDate end = date(req.value("endDate"));
        if (end.isBefore(start)) {
            throw new Refusal("The start date is after the end date.");
        }
        List<String> types = new ArrayList<>();
        Matcher m = QUOTED.matcher(req.value("commissionTypes"));
        while (m.find()) {
            if (!TYPES.containsKey(m.group(1))) {
                throw new Refusal("There is no commission type " + m.group(1) + ".");
            }
            types.add(m.group(1));
        }
        if (types.isEmpty()) {
            throw new Refusal("Choose at least one commission type.");
        }

        List<String[]> lines = new ArrayList<>();
        for (Map<String, String> schedule : backend.state().findAll("Schedule", "employeeId", employeeId, "siteId", siteId)) {
            LocalDate day = LocalDate.parse(schedule.get("dateFrom").substring(0, 10));
            if ("Cancelled".equalsIgnoreCase(schedule.get("status")) || day.isBefore(start) || day.isAfter(end)) {
                continue;
            }
            Map<String, String> service = backend.state().find("Service", "serviceGuid", schedule.get("serviceGuid"));
            String type = service != null && "true".equals(service.get("clubProgram")) ? "PG" : "SV";
            if (!types.contains(type)) {
                continue;
            }
            for (Map<String, String> member : backend.state().findAll("ScheduleMember", "scheduleGuid", schedule.get("scheduleGuid"))) {
                lines.add(new String[] {day.format(SHOWN), type, service == null ? "" : service.get("serviceName"),
                        memberName(backend, member.get("memNum")), member.get("fee")});
            }
        }
        if (types.contains("SS")) {
            // The employee's package sales (PaymentOps' Payment rows of the purchase flow, dated)
            for (Map<String, String> sale : backend.state().findAll("Payment", "flow", "PURCHASE",
                    "employeeId", employeeId, "siteId", siteId)) {
                LocalDate day = sale.get("date") == null ? null : LocalDate.parse(sale.get("date").substring(0, 10));
                if (day != null && !day.isBefore(start) && !day.isAfter(end)) {
                    List<String> packages = new ArrayList<>();
                    for (Map<String, String> bought : backend.state().findAll("MemberSeriesSale", "invoice", sale.get("invoice"))) {
                        packages.add(bought.get("description"));
                    }
                    lines.add(new String[] {day.format(SHOWN), "SS", String.join(", ", packages),
                            memberName(backend, sale.get("memNum")), sale.get("amount")});
                }
            }
        }
        lines.sort((a, b) -> LocalDate.parse(a[0], SHOWN).compareTo(LocalDate.parse(b[0], SHOWN)));

        String html = lines.isEmpty() ? "" : html(backend, employee, siteId, start, end, types, lines);
        return wrap("Value", el("Format", "HTML") + el("HtmlData", html));
    }

    private static String html(SoapBackend backend, Map<String, String> employee, String siteId, LocalDate start,
                               LocalDate end, List<String> types, List<String[]> lines) {
        Map<String, String> site = backend.state().find("Site", "siteId", siteId);
        List<String> typeNames = new ArrayList<>();
        for (String type : types) {
            typeNames.add(TYPES.get(type));
        }
        StringBuilder h = new StringBuilder("<html><body>")
                .append("<h2>Commission Report</h2>")
                .append("<p>Employee: ").append(esc(SchedulesOps.name(employee)))
                .append("<br/>Site: ").append(esc(site == null ? siteId : site.get("siteName")))
                .append("<br/>From ").append(start.format(SHOWN)).append(" to ").append(end.format(SHOWN))
                .append("<br/>Types: ").append(esc(String.join(", ", typeNames))).append("</p>")
                .append("<table border=\"1\"><tr><th>Date</th><th>Type</th><th>Item</th><th>Member</th>")
                .append("<th>Amount</th><th>Rate</th><th>Commission</th></tr>");
        BigDecimal total = BigDecimal.ZERO;
        for (String[] line : lines) {
            BigDecimal amount = new BigDecimal(line[4]);
            BigDecimal percent = rate(backend, employee.get("employeeId"), line[1]);
            BigDecimal commission = amount.multiply(percent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            total = total.add(commission);
            h.append("<tr><td>").append(line[0]).append("</td><td>").append(esc(TYPES.get(line[1])))
                    .append("</td><td>").append(esc(line[2])).append("</td><td>").append(esc(line[3]))
                    .append("</td><td>").append(amount.setScale(2, RoundingMode.HALF_UP))
                    .append("</td><td>").append(percent.stripTrailingZeros().toPlainString()).append("%")
                    .append("</td><td>").append(commission).append("</td></tr>");
        }
        return h.append("<tr><td colspan=\"6\">Total</td><td>").append(total).append("</td></tr>")
                .append("</table></body></html>").toString();
    }

    private static TreeSet<String> sitesOf(SoapBackend backend, Map<String, String> employee) {
        TreeSet<String> sites = new TreeSet<>();
        sites.add(employee.get("siteId"));
        for (Map<String, String> schedule : backend.state().findAll("Schedule", "employeeId", employee.get("employeeId"))) {
            sites.add(schedule.get("siteId"));
        }
        return sites;
    }

    private static BigDecimal rate(SoapBackend backend, String employeeId, String type) {
        Map<String, String> rate = backend.state().find("CommissionRate", "employeeId", employeeId, "type", type);
        return rate == null ? BigDecimal.ZERO : new BigDecimal(rate.get("percent"));
    }

    private static String memberName(SoapBackend backend, String memNum) {
        Map<String, String> member = backend.state().find("Member", "memNum", memNum);
        return member == null ? memNum : SchedulesOps.name(member);
    }

    private static LocalDate date(String value) {
        try {
            return LocalDate.parse(value);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refusal("The date " + value + " is not a date (yyyy-MM-dd).");
        }
    }
}
