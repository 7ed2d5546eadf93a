// The "my schedules" operations of the stand-in for the outside SOAP back end, used by the tests and
// the start: GetProviderScheduleList, Employee_GetAllowedSiteList, GetSiteBySiteId,
// GetMemberSearchListOLS, GetSCHSchedules, GetSchedule, GetServiceSetup. Answers are what the app's
// parsers of the same names read. The schedule, service and member helpers here are shared with
// the other *Ops classes.
package stubs;

import static stubs.SoapBackend.el;
import static stubs.SoapBackend.wrap;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.SoapBackend.Refusal;
import stubs.SoapBackend.Request;

public final class SchedulesOps {

    /** The module of the bookings made in the scheduler; other modules are the provider's other busy times. */
    public static final String SCHEDULER_MODULE = "SCH_Scheduler";
    public static final String CANCELLED = "Cancelled";

    private SchedulesOps() {
    }

    public static void register(SoapBackend backend) {
        backend.register("GetProviderScheduleList", req -> providerScheduleList(backend, req));
        backend.register("Employee_GetAllowedSiteList", req -> allowedSiteList(backend, req));
        backend.register("GetSiteBySiteId", req -> siteBySiteId(backend, req));
        backend.register("GetMemberSearchListOLS", req -> memberSearchList(backend, req));
        backend.register("GetSCHSchedules", req -> memberSchedules(backend, req));
        backend.register("GetSchedule", req -> schedule(backend, req));
        backend.register("GetServiceSetup", req -> serviceSetup(backend, req));
    }

    // The provider's schedules at the site (every site for "0") whose day lies in startDate..endDate:
    // those of moduleFor, or with negateModule those of every other module; cancelled ones left out
    private static String providerScheduleList(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        String siteId = req.value("siteId");
        String moduleFor = req.value("moduleFor");
        boolean negate = Boolean.parseBoolean(req.value("negateModule"));
        StringBuilder out = new StringBuilder();
        for (Map<String, String> s : schedulesBetween(state, req.value("startDate"), req.value("endDate"))) {
            if (!s.get("employeeId").equals(req.value("providerId"))
                    || !("0".equals(siteId) || s.get("siteId").equals(siteId))
                    || moduleFor.equalsIgnoreCase(s.getOrDefault("moduleFor", SCHEDULER_MODULE)) == negate) {
                continue;
            }
            Map<String, String> service = service(state, s.get("serviceGuid"));
            Map<String, String> resource = state.find("Resource", "resourceGuid", s.get("resourceGuid"));
            Map<String, String> host = state.find("Member", "memNum", s.get("hostMemNum"));
            out.append(wrap("ProviderScheduleInfo",
                    el("ScheduleId", s.get("scheduleId"))
                    + el("ScheduleGuid", s.get("scheduleGuid"))
                    + el("Description", service.get("serviceName"))
                    + el("SessionDate", s.get("dateFrom").substring(0, 10) + "T00:00:00")
                    + el("StartTime", s.get("dateFrom"))
                    + el("EndTime", s.get("dateTo"))
                    + el("MemId", host == null ? "" : host.get("memId"))
                    + el("ParticipantName", participants(state, s.get("scheduleGuid")))
                    + el("HostName", host == null ? "" : name(host))
                    + el("ResourceId", resource == null ? "" : resource.get("resourceId"))
                    + el("ResourceName", resource == null ? "" : resource.get("resourceName"))
                    + el("IsClubProgram", service.getOrDefault("clubProgram", "false"))
                    + el("IsPaid", allPaid(state, s.get("scheduleGuid")))
                    + el("IsCheckin", anyCheckedIn(state, s.get("scheduleGuid")))
                    + el("ServiceCategory", service.get("categoryId"))
                    + el("SiteId", s.get("siteId"))
                    + serviceInfo(service, el("SeriesSalesAvailable", seriesSalesAvailable(state, s)))));
        }
        return wrap("ProviderScheduleList", out.toString());
    }

    // The sessions left on the series sales that the schedule's members hold for its service
    private static int seriesSalesAvailable(State state, Map<String, String> s) {
        int left = 0;
        for (Map<String, String> sm : state.findAll("ScheduleMember", "scheduleGuid", s.get("scheduleGuid"))) {
            for (Map<String, String> ss : state.findAll("MemberSeriesSale", "memNum", sm.get("memNum"), "serviceGuid", s.get("serviceGuid"))) {
                left += Integer.parseInt(ss.get("remaining"));
            }
        }
        return left;
    }

    /** The sites the signed-in employee may work at: every site, the home site first. */
    private static String allowedSiteList(SoapBackend backend, Request req) {
        Map<String, String> employee = backend.requireEmployee(req);
        List<Map<String, String>> sites = backend.state().rows("Site");
        sites.sort(Comparator.comparing(site -> !site.get("siteId").equals(employee.get("siteId"))));
        StringBuilder out = new StringBuilder();
        for (Map<String, String> site : sites) {
            out.append(wrap("SiteInfo", el("SiteId", site.get("siteId")) + el("SiteName", site.get("siteName"))));
        }
        return wrap("SiteList", out.toString());
    }

    private static String siteBySiteId(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> site = site(backend.state(), req.value("siteId"));
        return el("SiteId", site.get("siteId")) + el("SiteName", site.get("siteName"));
    }

    // Members whose first and last names start with the ones given (ignoring case; an empty one
    // matches every name), at the site when one is given
    private static String memberSearchList(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        String first = lower(req.value("firstName"));
        String last = lower(req.value("lastName"));
        String siteId = req.value("siteId");
        StringBuilder out = new StringBuilder();
        for (Map<String, String> m : backend.state().rows("Member")) {
            if (!lower(m.get("firstName")).startsWith(first) || !lower(m.get("lastName")).startsWith(last)
                    || (siteId != null && !siteId.isEmpty() && !siteId.equals(m.get("siteId")))) {
                continue;
            }
            out.append(wrap("MemberInfo", el("MemId", m.get("memId")) + el("MemberId", m.get("memId"))
                    + el("MemberFirstName", m.get("firstName")) + el("MemberLastName", m.get("lastName"))
                    + el("Name", name(m)) + el("Email", m.get("email")) + el("Phone", m.get("phone"))
                    + el("SiteID", m.get("siteId")) + el("MTypeID", m.get("memTypeId")) + el("MemNum", m.get("memNum"))));
        }
        return wrap("MemberList", out.toString());
    }

    // The member's schedules at the site whose day lies in startDate..endDate
    private static String memberSchedules(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        String memNum = req.value("memNum");
        StringBuilder out = new StringBuilder();
        for (Map<String, String> s : schedulesBetween(state, req.value("startDate"), req.value("endDate"))) {
            if (!s.get("siteId").equals(req.value("siteId"))
                    || state.find("ScheduleMember", "scheduleGuid", s.get("scheduleGuid"), "memNum", memNum) == null) {
                continue;
            }
            Map<String, String> resource = state.find("Resource", "resourceGuid", s.get("resourceGuid"));
            Map<String, String> provider = state.find("Employee", "employeeId", s.get("employeeId"));
            out.append(wrap("MemberScheduleInfo",
                    el("ResourceId", resource == null ? "" : resource.get("resourceId"))
                    + el("ResourceName", resource == null ? "" : resource.get("resourceName"))
                    + el("ScheduleId", s.get("scheduleId"))
                    + el("ScheduleGuid", s.get("scheduleGuid"))
                    + el("StartTime", s.get("dateFrom"))
                    + el("EndTime", s.get("dateTo"))
                    + el("MemNum", memNum)
                    + wrap("ScheduleSessionInfo", el("ScheduleName", service(state, s.get("serviceGuid")).get("serviceName"))
                            + el("Participant", provider == null ? "" : name(provider))
                            + el("ParticipantName", participants(state, s.get("scheduleGuid"))))));
        }
        return wrap("MemberSchedules", out.toString());
    }

    // The schedule with its members; memId, when given, must name a member
    private static String schedule(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        String memId = req.value("memId");
        if (memId != null && !memId.isEmpty() && state.find("Member", "memId", memId) == null) {
            throw new Refusal("There is no member with id " + memId + ".");
        }
        return scheduleDetail(state, scheduleRow(state, req.value("scheduleGuid")));
    }

    /**
     * A schedule in the form GetScheduleParser and CreateScheduleParser read: its fields, then its
     * members (no schedule-level tag inside a member, as the parsers test those first).
     */
    public static String scheduleDetail(State state, Map<String, String> s) {
        Map<String, String> service = service(state, s.get("serviceGuid"));
        Map<String, String> resource = state.find("Resource", "resourceGuid", s.get("resourceGuid"));
        Map<String, String> host = state.find("Member", "memNum", s.get("hostMemNum"));
        return el("SiteId", s.get("siteId"))
                + el("ModuleFor", s.getOrDefault("moduleFor", SCHEDULER_MODULE))
                + el("ScheduleId", s.get("scheduleId"))
                + el("ScheduleGuid", s.get("scheduleGuid"))
                + el("SiteName", site(state, s.get("siteId")).get("siteName"))
                + el("ResourceName", resource == null ? "" : resource.get("resourceName"))
                + el("ResourceId", resource == null ? "" : resource.get("resourceId"))
                + el("ResourceGuid", s.get("resourceGuid"))
                + el("ServiceGuid", s.get("serviceGuid"))
                + el("ServiceName", service.get("serviceName"))
                + el("Host", host == null ? "" : name(host))
                + el("SessionGuid", s.get("sessionGuid"))
                + el("ScheduleDateFrom", s.get("dateFrom"))
                + el("ScheduleDateTo", s.get("dateTo"))
                + el("ScheduleStatus", s.get("status"))
                + el("MinAttendance", service.getOrDefault("minAttendance", "1"))
                + el("MaxAttendance", service.getOrDefault("maxAttendance", "1"))
                + el("ScheduleAttendance", state.findAll("ScheduleMember", "scheduleGuid", s.get("scheduleGuid")).size())
                + memberInfos(state, s);
    }

    /** The schedule's members as ScheduleMembers (GetSchedule, CreateSchedule, ChangeHost and GetScheduleMembers). */
    static String memberInfos(State state, Map<String, String> s) {
        StringBuilder infos = new StringBuilder();
        for (Map<String, String> sm : state.findAll("ScheduleMember", "scheduleGuid", s.get("scheduleGuid"))) {
            Map<String, String> m = state.find("Member", "memNum", sm.get("memNum"));
            infos.append(wrap("ScheduleMemberInfo", el("MemNum", sm.get("memNum"))
                    + el("MemberId", m == null ? "" : m.get("memId"))
                    + el("MemberName", m == null ? "" : name(m))
                    + el("IsHost", sm.get("memNum").equals(s.get("hostMemNum")))
                    + el("PayStatus", payStatus(sm))
                    + el("IsCheckin", Boolean.parseBoolean(sm.get("checkedIn")))));
        }
        return wrap("ScheduleMembers", infos.toString());
    }

    /**
     * Sets fields on one member's row of a schedule. State updates by one key only, so the
     * schedule's member rows are written again, in their order.
     */
    static void updateScheduleMember(State state, String scheduleGuid, String memNum, String... changes) {
        List<Map<String, String>> rows = state.findAll("ScheduleMember", "scheduleGuid", scheduleGuid);
        state.delete("ScheduleMember", "scheduleGuid", scheduleGuid);
        for (Map<String, String> row : rows) {
            if (row.get("memNum").equals(memNum)) {
                for (int i = 0; i + 1 < changes.length; i += 2) {
                    row.put(changes[i], changes[i + 1]);
                }
            }
            state.insert("ScheduleMember", row);
        }
    }

    /** Paid, Not_Paid or No_Fee, as the detail screen reads a member's pay status. */
    public static String payStatus(Map<String, String> scheduleMember) {
        String fee = scheduleMember.getOrDefault("fee", "0");
        if (fee.isEmpty() || Double.parseDouble(fee) == 0) {
            return "No_Fee";
        }
        return Boolean.parseBoolean(scheduleMember.get("paid")) ? "Paid" : "Not_Paid";
    }

    // The service's booking rules from its row; the response object comes from the Value element, so it leads
    private static String serviceSetup(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> s = service(backend.state(), req.value("serviceGuid"));
        return el("Value", "")
                + serviceInfo(s)
                + el("RequirePaymentAt", s.get("requirePaymentAt"))
                + el("ChargeFeePerPerson", s.get("chargeFeePerPerson"))
                + el("MinAttendence", s.get("minAttendance"))
                + el("MaxAttendence", s.get("maxAttendance"))
                + el("SetupTime", s.get("setupTime"))
                + el("TearDownTime", s.get("teardownTime"))
                + el("ResourceRequired", s.get("resourceRequired"))
                + el("ClubProgram", s.get("clubProgram"))
                + el("SplitCharge", s.get("splitCharge"));
    }

    /** A service as the ServiceInfo element the parsers read, with the more elements given. */
    static String serviceInfo(Map<String, String> s, String... more) {
        return wrap("ServiceInfo", el("ServiceId", s.get("serviceId")) + el("ServiceGuid", s.get("serviceGuid"))
                + el("ServiceName", s.get("serviceName")) + String.join("", more));
    }

    /** The services booked in the scheduler (not club programs) among those where names, as ServiceInfo elements. */
    static String bookableServices(State state, String... where) {
        StringBuilder out = new StringBuilder();
        for (Map<String, String> s : state.findAll("Service", where)) {
            if (!"false".equals(s.get("bookable"))) {
                out.append(serviceInfo(s));
            }
        }
        return out.toString();
    }

    /** Schedules not cancelled whose day (of dateFrom) lies in start..end (yyyy-MM-dd, or longer), by start time. */
    public static List<Map<String, String>> schedulesBetween(State state, String start, String end) {
        LocalDate from = LocalDate.parse(start.substring(0, 10));
        LocalDate to = LocalDate.parse(end.substring(0, 10));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> s : state.rows("Schedule")) {
            LocalDate day = LocalDate.parse(s.get("dateFrom").substring(0, 10));
            if (!CANCELLED.equalsIgnoreCase(s.get("status")) && !day.isBefore(from) && !day.isAfter(to)) {
                found.add(s);
            }
        }
        found.sort(Comparator.comparing(s -> s.get("dateFrom")));
        return found;
    }

    public static Map<String, String> scheduleRow(State state, String scheduleGuid) {
        Map<String, String> s = state.find("Schedule", "scheduleGuid", scheduleGuid);
        if (s == null) {
            throw new Refusal("There is no schedule " + scheduleGuid + ".");
        }
        return s;
    }

    public static Map<String, String> service(State state, String serviceGuid) {
        Map<String, String> s = serviceGuid == null ? null : state.find("Service", "serviceGuid", serviceGuid);
        if (s == null) {
            throw new Refusal("There is no service " + serviceGuid + ".");
        }
        return s;
    }

    public static Map<String, String> site(State state, String siteId) {
        Map<String, String> site = state.find("Site", "siteId", siteId);
        if (site == null) {
            throw new Refusal("There is no site " + siteId + ".");
        }
        return site;
    }

    public static Map<String, String> member(State state, String field, String value) {
        Map<String, String> member = value == null ? null : state.find("Member", field, value);
        if (member == null) {
            throw new Refusal("There is no member with " + field + " " + value + ".");
        }
        return member;
    }

    public static String name(Map<String, String> person) {
        return person.get("firstName") + " " + person.get("lastName");
    }

    /** The names of the schedule's members, comma separated. */
    private static String participants(State state, String scheduleGuid) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> sm : state.findAll("ScheduleMember", "scheduleGuid", scheduleGuid)) {
            Map<String, String> m = state.find("Member", "memNum", sm.get("memNum"));
            if (m != null) {
                names.add(name(m));
            }
        }
        return String.join(", ", names);
    }

    private static boolean allPaid(State state, String scheduleGuid) {
        List<Map<String, String>> members = state.findAll("ScheduleMember", "scheduleGuid", scheduleGuid);
        return !members.isEmpty() && members.stream().allMatch(sm -> !"Not_Paid".equals(payStatus(sm)));
    }

    private static boolean anyCheckedIn(State state, String scheduleGuid) {
        return state.findAll("ScheduleMember", "scheduleGuid", scheduleGuid).stream()
                .anyMatch(sm -> Boolean.parseBoolean(sm.get("checkedIn")));
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }
}
