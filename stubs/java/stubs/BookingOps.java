// The booking operations of the stand-in for the outside SOAP back end, used by the tests and the
// start: GetEmployeeSecurityPermissions, Employee_GetServiceList, GetResourceList,
// GetFacilityMgtTimeDurations, GetCommonAvailiablityForEmployee,
// CanMemberReserveSelectedDurationScheduleWithoutSS, IsPreferredEmployee, IsMemberExists,
// AddClientOfBooking (also answering AddUpdateClientByServiceGuid, the schedule detail's way to
// the same client list), CreateSchedule, Employee_ResechuleReservation. Answers are what the
// app's parsers of the same names read.
package stubs;

import static stubs.SoapBackend.el;
import static stubs.SoapBackend.wrap;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.SoapBackend.Refusal;
import stubs.SoapBackend.Request;

public final class BookingOps {

    public static final String NIL_GUID = "00000000-0000-0000-0000-000000000000";
    /** The hours a provider can be booked, in minutes from midnight (the common availability before bookings). */
    public static final int OPEN_MINUTES = 6 * 60;
    public static final int CLOSE_MINUTES = 22 * 60;

    public static final String PROVIDER_BUSY = "The provider is already booked at that time.";
    public static final String RESOURCE_BUSY = "The resource is already booked at that time.";
    public static final String MEMBER_BUSY = "%s already has a booking at that time.";
    public static final String IN_THE_PAST = "The booking time has already passed.";

    private BookingOps() {
    }

    public static void register(SoapBackend backend) {
        backend.register("GetEmployeeSecurityPermissions", req -> securityPermissions(backend, req));
        backend.register("Employee_GetServiceList", req -> serviceList(backend, req));
        backend.register("GetResourceList", req -> resourceList(backend, req));
        backend.register("GetFacilityMgtTimeDurations", req -> durations(backend, req));
        backend.register("GetCommonAvailiablityForEmployee", req -> commonAvailability(backend, req));
        backend.register("CanMemberReserveSelectedDurationScheduleWithoutSS", req -> canMemberReserve(backend, req));
        backend.register("IsPreferredEmployee", req -> isPreferredEmployee(backend, req));
        backend.register("IsMemberExists", req -> isMemberExists(backend, req));
        backend.register("AddClientOfBooking", req -> addClientOfBooking(backend, req));
        backend.register("AddUpdateClientByServiceGuid", req -> addClientOfBooking(backend, req));
        backend.register("CreateSchedule", req -> createSchedule(backend, req));
        backend.register("Employee_ResechuleReservation", req -> reschedule(backend, req));
    }

    // The employee's permissions for each site asked for, in the order asked
    private static String securityPermissions(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> employee = SignInOps.employee(backend.state(), req.value("employeeId"));
        StringBuilder out = new StringBuilder();
        for (String siteId : req.values("int")) {
            out.append(SignInOps.permissions(employee, siteId));
        }
        return wrap("Permissions", out.toString());
    }

    // The site's services the provider can book (club programs are not booked in the scheduler)
    private static String serviceList(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        SignInOps.employee(backend.state(), req.value("providerId"));
        return wrap("Services", SchedulesOps.bookableServices(backend.state(), "siteId", req.value("siteId")));
    }

    private static String resourceList(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        StringBuilder out = new StringBuilder();
        for (Map<String, String> r : backend.state().findAll("Resource",
                "siteId", req.value("siteId"), "serviceGuid", req.value("serviceGuid"))) {
            out.append(wrap("ResourceInfo", el("ResourceId", r.get("resourceId"))
                    + el("ResourceName", r.get("resourceName")) + el("ResourceGuid", r.get("resourceGuid"))));
        }
        return wrap("Resources", out.toString());
    }

    private static String durations(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        StringBuilder out = new StringBuilder();
        for (Map<String, String> d : backend.state().findAll("Duration", "serviceGuid", req.value("serviceGuid"))) {
            out.append(wrap("DurationInfo", el("TotalMins", d.get("totalMins"))
                    + el("TimeDuration", d.get("timeDuration")) + el("IsDefaultDuration", d.get("isDefault"))));
        }
        return wrap("Durations", out.toString());
    }

    // For each day from startDate to endDate: the booking hours less what the resource is booked
    // for by other providers (setup and tear-down included); the provider's own bookings the app
    // takes from GetProviderScheduleList
    private static String commonAvailability(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        String providerId = req.value("providerId");
        String resourceGuid = resourceGuid(req.value("resourceGuid"));
        LocalDate from = LocalDate.parse(req.value("startDate").substring(0, 10));
        LocalDate to = LocalDate.parse(req.value("endDate").substring(0, 10));
        StringBuilder out = new StringBuilder();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            List<int[]> free = new ArrayList<>();
            free.add(new int[]{OPEN_MINUTES, CLOSE_MINUTES});
            if (!resourceGuid.isEmpty()) {
                for (Map<String, String> s : SchedulesOps.schedulesBetween(state, day.toString(), day.toString())) {
                    if (resourceGuid.equals(s.get("resourceGuid")) && !providerId.equals(s.get("employeeId"))) {
                        LocalDateTime[] busy = padded(state, s);
                        free = cut(free, minutesOn(day, busy[0]), minutesOn(day, busy[1]));
                    }
                }
            }
            StringBuilder ranges = new StringBuilder();
            for (int[] range : free) {
                ranges.append(wrap("AvailDayRange", el("StartMinutes", range[0]) + el("EndMinutes", range[1])));
            }
            out.append(wrap("DOWInfo", el("Day", day + "T00:00:00") + ranges));
        }
        return wrap("CommonAvailability", out.toString());
    }

    // Whether the member may book the time: one Value with Success, MessageType and Message
    private static String canMemberReserve(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        Map<String, String> member = state.find("Member", "memNum", req.value("memNum"));
        String message = "";
        if (member == null) {
            message = "There is no member " + req.value("memNum") + ".";
        } else {
            Map<String, String> resource = state.find("Resource", "resourceId", req.value("resourceId"));
            message = conflict(state, null, req.value("serviceGuid"), req.value("providerId"),
                    resource == null ? "" : resource.get("resourceGuid"), req.value("bookingDate"), req.value("duration"));
            if (message == null) {
                message = memberConflict(state, member, req.value("bookingDate"), req.value("duration"));
            }
        }
        boolean success = message == null;
        return wrap("Value", el("Success", success) + el("MessageType", success ? "" : "Error")
                + el("Message", success ? "" : message));
    }

    // True when the employee keeps a preferred client list
    private static String isPreferredEmployee(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> employee = SignInOps.employee(backend.state(), req.value("employeeId"));
        return el("Value", Boolean.parseBoolean(employee.get("HasSchedulerPreferredClientList")));
    }

    // True when the member is on the signed-in employee's client list for the site and service
    private static String isMemberExists(SoapBackend backend, Request req) {
        Map<String, String> employee = backend.requireEmployee(req);
        return el("Value", backend.state().find("PreferredClient", "employeeId", employee.get("employeeId"),
                "memNum", req.value("memNum"), "siteId", req.value("siteId"), "serviceGuid", req.value("serviceGuid")) != null);
    }

    // Puts the member on the signed-in employee's client list for the site and service (once)
    private static String addClientOfBooking(SoapBackend backend, Request req) {
        Map<String, String> employee = backend.requireEmployee(req);
        State state = backend.state();
        SchedulesOps.member(state, "memNum", req.value("memNum"));
        String[] key = {"employeeId", employee.get("employeeId"), "memNum", req.value("memNum"),
            "siteId", req.value("siteId"), "serviceGuid", req.value("serviceGuid")};
        if (state.find("PreferredClient", key) == null) {
            state.insert("PreferredClient", key);
        }
        return el("Value", "true");
    }

    // A new schedule for the members listed, the first of them its host
    private static String createSchedule(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        List<String> memNums = new ArrayList<>();
        for (String memNum : req.values("string")) {
            if (!memNum.isEmpty()) {
                memNums.add(SchedulesOps.member(state, "memNum", memNum).get("memNum"));
            }
        }
        if (memNums.isEmpty()) {
            throw new Refusal("A schedule needs at least one member.");
        }
        Map<String, String> service = SchedulesOps.service(state, req.value("serviceGuid"));
        if (!service.get("siteId").equals(req.value("siteId"))) {
            throw new Refusal("The service is not offered at site " + req.value("siteId") + ".");
        }
        String resourceGuid = resourceGuid(req.value("resourceGuid"));
        String problem = conflict(state, null, req.value("serviceGuid"), req.value("providerId"), resourceGuid,
                req.value("bookingDate"), req.value("duration"));
        if (problem != null) {
            throw new Refusal(problem);
        }
        LocalDateTime[] time = time(req.value("bookingDate"), req.value("duration"));
        String scheduleGuid = UUID.randomUUID().toString();
        state.insert("Schedule", "scheduleGuid", scheduleGuid, "scheduleId", state.nextId("Schedule", "scheduleId"),
                "siteId", req.value("siteId"), "moduleFor", SchedulesOps.SCHEDULER_MODULE,
                "serviceGuid", service.get("serviceGuid"), "resourceGuid", resourceGuid,
                "employeeId", req.value("providerId"),
                "dateFrom", time[0].format(State.DATE_FORMAT), "dateTo", time[1].format(State.DATE_FORMAT),
                "status", "Active", "hostMemNum", memNums.get(0), "sessionGuid", UUID.randomUUID().toString());
        for (String memNum : memNums) {
            state.insert("ScheduleMember", "scheduleGuid", scheduleGuid, "memNum", memNum,
                    "checkedIn", "false", "fee", service.getOrDefault("price", "0"), "paid", "false");
        }
        return SchedulesOps.scheduleDetail(state, state.find("Schedule", "scheduleGuid", scheduleGuid));
    }

    // Moves the schedule to the new time (and resource) when provider and resource are free then
    private static String reschedule(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        Map<String, String> schedule = SchedulesOps.scheduleRow(state, req.value("scheduleGuid"));
        String resourceGuid = resourceGuid(req.value("resourceGuid"));
        String problem = conflict(state, schedule.get("scheduleGuid"), req.value("serviceGuid"), req.value("providerId"),
                resourceGuid, req.value("bookingDate"), req.value("duration"));
        if (problem == null) {
            for (Map<String, String> sm : state.findAll("ScheduleMember", "scheduleGuid", schedule.get("scheduleGuid"))) {
                Map<String, String> member = state.find("Member", "memNum", sm.get("memNum"));
                problem = member == null ? null : memberConflict(state, member, schedule.get("scheduleGuid"),
                        req.value("bookingDate"), req.value("duration"));
                if (problem != null) {
                    break;
                }
            }
        }
        if (problem != null) {
            return el("Success", "false") + el("MessageType", "Error") + el("Message", problem);
        }
        LocalDateTime[] time = time(req.value("bookingDate"), req.value("duration"));
        state.update("Schedule", "scheduleGuid", schedule.get("scheduleGuid"),
                "dateFrom", time[0].format(State.DATE_FORMAT), "dateTo", time[1].format(State.DATE_FORMAT),
                "resourceGuid", resourceGuid, "employeeId", req.value("providerId"));
        return el("Success", "true") + el("MessageType", "") + el("Message", "");
    }

    /**
     * Why the provider or resource cannot take the booking (setup and tear-down of both sides
     * included), or null when they can; the schedule named by except does not count.
     */
    static String conflict(State state, String except, String serviceGuid, String providerId, String resourceGuid,
            String bookingDate, String duration) {
        LocalDateTime[] time = time(bookingDate, duration);
        if (time[0].isBefore(LocalDateTime.now())) {
            return IN_THE_PAST;
        }
        Map<String, String> service = SchedulesOps.service(state, serviceGuid);
        LocalDateTime start = time[0].minusMinutes(minutes(service.get("setupTime")));
        LocalDateTime end = time[1].plusMinutes(minutes(service.get("teardownTime")));
        for (Map<String, String> s : around(state, time[0])) {
            if (s.get("scheduleGuid").equals(except)) {
                continue;
            }
            LocalDateTime[] busy = padded(state, s);
            if (!busy[0].isBefore(end) || !busy[1].isAfter(start)) {
                continue;
            }
            if (s.get("employeeId").equals(providerId)) {
                return PROVIDER_BUSY;
            }
            if (!resourceGuid.isEmpty() && resourceGuid.equals(s.get("resourceGuid"))) {
                return RESOURCE_BUSY;
            }
        }
        return null;
    }

    private static String memberConflict(State state, Map<String, String> member, String bookingDate, String duration) {
        return memberConflict(state, member, null, bookingDate, duration);
    }

    /** Why the member cannot come at that time (another of their bookings overlaps it), or null. */
    private static String memberConflict(State state, Map<String, String> member, String except, String bookingDate,
            String duration) {
        LocalDateTime[] time = time(bookingDate, duration);
        for (Map<String, String> s : around(state, time[0])) {
            if (s.get("scheduleGuid").equals(except)
                    || state.find("ScheduleMember", "scheduleGuid", s.get("scheduleGuid"), "memNum", member.get("memNum")) == null) {
                continue;
            }
            LocalDateTime from = LocalDateTime.parse(s.get("dateFrom"));
            LocalDateTime to = LocalDateTime.parse(s.get("dateTo"));
            if (from.isBefore(time[1]) && to.isAfter(time[0])) {
                return String.format(MEMBER_BUSY, SchedulesOps.name(member));
            }
        }
        return null;
    }

    /** Schedules not cancelled from the day before to the day after the time. */
    private static List<Map<String, String>> around(State state, LocalDateTime time) {
        return SchedulesOps.schedulesBetween(state, time.toLocalDate().minusDays(1).toString(),
                time.toLocalDate().plusDays(1).toString());
    }

    /** Start and end of a booking; a date the app sent that cannot be read is refused. */
    private static LocalDateTime[] time(String bookingDate, String duration) {
        int minutes = minutes(duration);
        if (minutes <= 0) {
            throw new Refusal("The duration " + duration + " is not valid.");
        }
        try {
            LocalDateTime start = LocalDateTime.parse(bookingDate);
            return new LocalDateTime[]{start, start.plusMinutes(minutes)};
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refusal("The booking date " + bookingDate + " is not valid.");
        }
    }

    /** A schedule's time widened by its service's setup and tear-down. */
    private static LocalDateTime[] padded(State state, Map<String, String> s) {
        Map<String, String> service = state.find("Service", "serviceGuid", s.get("serviceGuid"));
        LocalDateTime from = LocalDateTime.parse(s.get("dateFrom"));
        LocalDateTime to = LocalDateTime.parse(s.get("dateTo"));
        if (service != null) {
            from = from.minusMinutes(minutes(service.get("setupTime")));
            to = to.plusMinutes(minutes(service.get("teardownTime")));
        }
        return new LocalDateTime[]{from, to};
    }

    /** The free ranges less from..to. */
    private static List<int[]> cut(List<int[]> free, int from, int to) {
        List<int[]> left = new ArrayList<>();
        for (int[] range : free) {
            if (to <= range[0] || from >= range[1]) {
                left.add(range);
                continue;
            }
            if (from > range[0]) {
                left.add(new int[]{range[0], from});
            }
            if (to < range[1]) {
                left.add(new int[]{to, range[1]});
            }
        }
        return left;
    }

    /** Minutes from the day's midnight, kept within the day. */
    private static int minutesOn(LocalDate day, LocalDateTime time) {
        if (time.toLocalDate().isBefore(day)) {
            return 0;
        }
        if (time.toLocalDate().isAfter(day)) {
            return 24 * 60;
        }
        return time.getHour() * 60 + time.getMinute();
    }

    /** The resource guid, "" for none (the app sends the nil guid). */
    private static String resourceGuid(String guid) {
        return guid == null || guid.isEmpty() || NIL_GUID.equals(guid) ? "" : guid;
    }

    private static int minutes(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
