// The schedule-detail operations of the stand-in for the outside SOAP back end, used by the tests
// and the start: a schedule's members and fees, check-in, host, removing a member, cancelling,
// the reschedule check, adding a member to a booked schedule (IsPreferredEmployee, IsMemberExists,
// AddClientOfBooking and AddUpdateClientByServiceGuid are BookingOps'), schedule notes and a
// member's contact details. Answers are what the app's parsers of the same names read. Rules, all
// from the state:
// - a member's fee state: fee 0 is No_Fee, paid="true" is Paid, otherwise Not_Paid; the tax on a
//   fee owed is the site's TaxRate (SeriesSaleOps.tax);
// - check-in needs a schedule that is not Pending or Cancelled;
// - the host cannot be removed while other members remain, a checked-in member cannot be removed;
// - a cancelled schedule or one with a checked-in member can be neither cancelled nor rescheduled;
// - the cancel participant amount is the service's CancelFee row (none: 0);
// - a schedule has paid by series sale when it has Redemption rows (PaymentOps writes them);
//   cancelling with returnSeriesSale gives each redeemed session back to its MemberSeriesSale;
// - a member cannot be added twice, nor beyond the service's maxAttendance.
package stubs;

import static stubs.SoapBackend.el;
import static stubs.SoapBackend.wrap;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.SoapBackend.Refusal;
import stubs.SoapBackend.Request;

public final class DetailOps {

    private static final String NOT_PAID = "Not_Paid";

    /** Note types as the app numbers them (1-based) and names them. */
    private static final String[] NOTE_TYPES = {"General", "Cancel"};

    private DetailOps() {
    }

    public static void register(SoapBackend backend) {
        backend.register("GetScheduleMembers", req -> scheduleMembers(backend, req));
        backend.register("GetMemberScheduleFees", req -> memberScheduleFees(backend, req));
        backend.register("Employee_ScheculeMembersCheckin", req -> checkin(backend, req, true));
        backend.register("Employee_ScheculeMembersUndoCheckin", req -> checkin(backend, req, false));
        backend.register("Employee_ChangeHost", req -> changeHost(backend, req));
        backend.register("Employee_CanRemoveScheduleMember", req -> canRemoveMember(backend, req));
        backend.register("Employee_RemoveScheduleMember", req -> removeMember(backend, req));
        backend.register("Employee_CanCancelSchedule", req -> canCancel(backend, req));
        backend.register("GetCancelParticipantAmount", req -> cancelParticipantAmount(backend, req));
        backend.register("Employee_CancelScheduleWithRefundSeriesSaleOption", req -> cancel(backend, req));
        backend.register("Employee_CanResechuleReservation", req -> canReschedule(backend, req));
        backend.register("Employee_CanAddMemberToSchedule", req -> canAddMember(backend, req));
        backend.register("Employee_AddScheduleMember", req -> addMember(backend, req));
        backend.register("GetSchedulePayNotes", req -> payNotes(backend, req));
        backend.register("Employee_SaveSchedulePayNote", req -> savePayNote(backend, req));
        backend.register("Employee_DeleteSchedulePayNote", req -> deletePayNote(backend, req));
        backend.register("Member_GetMemberInfoById", req -> memberInfoById(backend, req));
    }

    // ---------------------------------------------------------------------------------------------
    // Members and fees

    private static String scheduleMembers(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        return SchedulesOps.memberInfos(backend.state(), schedule(backend, req.value("scheduleGuid")));
    }

    // What the member still owes for the schedule, and its tax: nothing once paid
    private static String memberScheduleFees(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        Map<String, String> row = scheduleMember(backend, schedule, req.value("memNum"));
        StringBuilder fees = new StringBuilder();
        BigDecimal owed = BigDecimal.ZERO;
        if (NOT_PAID.equals(SchedulesOps.payStatus(row))) {
            Map<String, String> service = backend.state().find("Service", "serviceGuid", schedule.get("serviceGuid"));
            fees.append(wrap("ScheduleFeeInfo", el("Fee", row.get("fee"))
                    + el("Description", service != null ? service.get("serviceName") : "")));
            owed = new BigDecimal(row.get("fee"));
        }
        return wrap("Value", wrap("ScheduleFees", fees.toString())
                + el("Tax", SeriesSaleOps.tax(backend.state(), schedule.get("siteId"), owed).toPlainString()));
    }

    private static String checkin(SoapBackend backend, Request req, boolean checkin) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        String status = schedule.get("status");
        if ("Pending".equalsIgnoreCase(status) || SchedulesOps.CANCELLED.equalsIgnoreCase(status)) {
            throw new Refusal("Members of a " + status.toLowerCase() + " schedule cannot be checked in.");
        }
        List<String> memIds = req.values("int");
        if (memIds.isEmpty()) {
            throw new Refusal("No member was given.");
        }
        for (String memId : memIds) {
            Map<String, String> member = SchedulesOps.member(backend.state(), "memId", memId);
            scheduleMember(backend, schedule, member.get("memNum"));
            SchedulesOps.updateScheduleMember(backend.state(), schedule.get("scheduleGuid"), member.get("memNum"),
                    "checkedIn", String.valueOf(checkin));
        }
        return el("Value", "true");
    }

    // The schedule again, with the new host
    private static String changeHost(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        String memNum = req.value("memNum");
        scheduleMember(backend, schedule, memNum);
        backend.state().update("Schedule", "scheduleGuid", schedule.get("scheduleGuid"), "hostMemNum", memNum);
        return SchedulesOps.scheduleDetail(backend.state(), schedule(backend, schedule.get("scheduleGuid")));
    }

    // ---------------------------------------------------------------------------------------------
    // Removing a member, cancelling, rescheduling

    private static String canRemoveMember(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        Map<String, String> row = scheduleMember(backend, schedule, req.value("memNum"));
        String refusal = null;
        if (Boolean.parseBoolean(row.get("checkedIn"))) {
            refusal = "A checked-in member cannot be removed.";
        } else if (row.get("memNum").equals(schedule.get("hostMemNum")) && members(backend, schedule).size() > 1) {
            refusal = "The host cannot be removed. Make another member the host first.";
        }
        return success(refusal == null, refusal, hasPaidBySeriesSale(backend, schedule, row.get("memNum")));
    }

    private static String removeMember(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        Map<String, String> row = scheduleMember(backend, schedule, req.value("memNum"));
        dropMember(backend.state(), schedule, row.get("memNum"));
        return success(true, null, hasPaidBySeriesSale(backend, schedule, row.get("memNum")));
    }

    /** Takes the member off the schedule; a removed host leaves the schedule without one. */
    static void dropMember(State state, Map<String, String> schedule, String memNum) {
        state.delete("ScheduleMember", "scheduleGuid", schedule.get("scheduleGuid"), "memNum", memNum);
        if (memNum.equals(schedule.get("hostMemNum"))) {
            state.update("Schedule", "scheduleGuid", schedule.get("scheduleGuid"), "hostMemNum", "");
        }
    }

    private static String canCancel(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        String refusal = cancelOrRescheduleRefusal(backend.state(), schedule, "cancelled");
        return success(refusal == null, refusal, hasPaidBySeriesSale(backend, schedule, null));
    }

    private static String cancelParticipantAmount(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> fee = backend.state().find("CancelFee", "serviceGuid", req.value("serviceGuid"));
        return wrap("Value", el("Amount", fee != null ? fee.get("amount") : "0.00")
                + el("Tax", fee != null ? fee.get("tax") : "0.00"));
    }

    private static String cancel(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        String refusal = cancelOrRescheduleRefusal(backend.state(), schedule, "cancelled");
        if (refusal != null) {
            throw new Refusal(refusal);
        }
        boolean paidBySeriesSale = hasPaidBySeriesSale(backend, schedule, null);
        boolean returnSeriesSale = Boolean.parseBoolean(req.value("returnSeriesSale"));
        if (returnSeriesSale) {
            for (Map<String, String> redemption : backend.state().findAll("Redemption", "scheduleGuid", schedule.get("scheduleGuid"))) {
                Map<String, String> seriesSale = backend.state().find("MemberSeriesSale", "seriesSaleId", redemption.get("seriesSaleId"));
                if (seriesSale != null) {
                    backend.state().update("MemberSeriesSale", "seriesSaleId", seriesSale.get("seriesSaleId"), "remaining",
                            String.valueOf(Integer.parseInt(seriesSale.get("remaining")) + 1));
                }
            }
            backend.state().delete("Redemption", "scheduleGuid", schedule.get("scheduleGuid"));
        }
        backend.state().update("Schedule", "scheduleGuid", schedule.get("scheduleGuid"), "status", SchedulesOps.CANCELLED);
        return success(true, null, paidBySeriesSale);
    }

    private static String canReschedule(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        String refusal = cancelOrRescheduleRefusal(backend.state(), schedule, "rescheduled");
        return el("Value", refusal == null) + (refusal == null ? "" : el("Message", refusal));
    }

    /** Why the schedule cannot be cancelled or rescheduled (what), or null; PaymentOps' cancel fee checks it too. */
    static String cancelOrRescheduleRefusal(State state, Map<String, String> schedule, String what) {
        if (SchedulesOps.CANCELLED.equalsIgnoreCase(schedule.get("status"))) {
            return "The schedule is cancelled already.";
        }
        for (Map<String, String> row : state.findAll("ScheduleMember", "scheduleGuid", schedule.get("scheduleGuid"))) {
            if (Boolean.parseBoolean(row.get("checkedIn"))) {
                return "A schedule with checked-in members cannot be " + what + ".";
            }
        }
        return null;
    }

    /** Whether sessions of a series sale were redeemed for the schedule (for the member, when one is given). */
    private static boolean hasPaidBySeriesSale(SoapBackend backend, Map<String, String> schedule, String memNum) {
        return memNum == null
                ? backend.state().find("Redemption", "scheduleGuid", schedule.get("scheduleGuid")) != null
                : backend.state().find("Redemption", "scheduleGuid", schedule.get("scheduleGuid"), "memNum", memNum) != null;
    }

    // ---------------------------------------------------------------------------------------------
    // Adding a member to a booked schedule

    private static String canAddMember(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        Map<String, String> member = SchedulesOps.member(backend.state(), "memNum", req.value("memNum"));
        String refusal = addRefusal(backend, schedule, member);
        return success(refusal == null, refusal, false);
    }

    private static String addRefusal(SoapBackend backend, Map<String, String> schedule, Map<String, String> member) {
        if (SchedulesOps.CANCELLED.equalsIgnoreCase(schedule.get("status"))) {
            return "The schedule is cancelled.";
        }
        if (backend.state().find("ScheduleMember", "scheduleGuid", schedule.get("scheduleGuid"),
                "memNum", member.get("memNum")) != null) {
            return SchedulesOps.name(member) + " is already in this schedule.";
        }
        Map<String, String> service = backend.state().find("Service", "serviceGuid", schedule.get("serviceGuid"));
        String max = service != null ? service.get("maxAttendance") : null;
        if (max != null && !max.isEmpty() && members(backend, schedule).size() >= Integer.parseInt(max)) {
            return "The schedule is full.";
        }
        return null;
    }

    // The new member owes the service's price when it is charged per person, else nothing
    private static String addMember(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        Map<String, String> member = SchedulesOps.member(backend.state(), "memNum", req.value("memNumToAdd"));
        String refusal = addRefusal(backend, schedule, member);
        if (refusal != null) {
            return success(false, refusal, false);
        }
        Map<String, String> service = backend.state().find("Service", "serviceGuid", schedule.get("serviceGuid"));
        String fee = service != null && Boolean.parseBoolean(service.get("chargeFeePerPerson")) ? service.get("price") : "0.00";
        backend.state().insert("ScheduleMember", "scheduleGuid", schedule.get("scheduleGuid"),
                "memNum", member.get("memNum"), "checkedIn", "false", "fee", fee, "paid", "false");
        if (schedule.get("hostMemNum") == null || schedule.get("hostMemNum").isEmpty()) {
            backend.state().update("Schedule", "scheduleGuid", schedule.get("scheduleGuid"), "hostMemNum", member.get("memNum"));
        }
        return success(true, null, false);
    }

    // ---------------------------------------------------------------------------------------------
    // Notes

    private static String payNotes(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        StringBuilder notes = new StringBuilder();
        for (Map<String, String> note : backend.state().findAll("SchedulePayNote", "scheduleGuid", schedule.get("scheduleGuid"))) {
            Map<String, String> employee = backend.state().find("Employee", "employeeId", note.get("employeeId"));
            notes.append(wrap("ScheduleNoteInfo",
                    el("PayNoteId", note.get("payNoteId"))
                    + el("NoteDate", note.get("noteDate"))
                    + el("Subject", noteTypeName(note.get("noteType")))
                    + el("Note", note.get("note"))
                    + el("EmployeeId", note.get("employeeId"))
                    + el("EmployeeName", employee != null ? SchedulesOps.name(employee) : "")));
        }
        return wrap("ScheduleNotes", notes.toString());
    }

    // A payNoteId that names no note (empty or 0) adds one; else that note is edited
    private static String savePayNote(SoapBackend backend, Request req) {
        Map<String, String> employee = backend.requireEmployee(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        String type = req.value("noteType");
        if (noteTypeName(type) == null) {
            throw new Refusal("The note type is not valid.");
        }
        String note = req.value("note");
        if (note == null || note.isEmpty()) {
            throw new Refusal("The note is empty.");
        }
        String payNoteId = req.value("payNoteId");
        String now = LocalDateTime.now().withNano(0).format(State.DATE_FORMAT);
        if (payNoteId == null || payNoteId.isEmpty() || payNoteId.equals("0")) {
            backend.state().insert("SchedulePayNote", "payNoteId", backend.state().nextId("SchedulePayNote", "payNoteId"),
                    "scheduleGuid", schedule.get("scheduleGuid"), "noteType", type, "note", note,
                    "noteDate", now, "employeeId", employee.get("employeeId"));
        } else {
            payNote(backend, schedule, payNoteId);
            backend.state().update("SchedulePayNote", "payNoteId", payNoteId, "noteType", type, "note", note,
                    "noteDate", now, "employeeId", employee.get("employeeId"));
        }
        return el("Value", "true");
    }

    private static String deletePayNote(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> schedule = schedule(backend, req.value("scheduleGuid"));
        Map<String, String> note = payNote(backend, schedule, req.value("payNoteId"));
        backend.state().delete("SchedulePayNote", "payNoteId", note.get("payNoteId"));
        return el("Value", "true");
    }

    private static Map<String, String> payNote(SoapBackend backend, Map<String, String> schedule, String payNoteId) {
        Map<String, String> note = backend.state().find("SchedulePayNote", "payNoteId", payNoteId,
                "scheduleGuid", schedule.get("scheduleGuid"));
        if (note == null) {
            throw new Refusal("There is no note " + payNoteId + " on this schedule.");
        }
        return note;
    }

    private static String noteTypeName(String type) {
        try {
            int index = Integer.parseInt(type) - 1;
            return index >= 0 && index < NOTE_TYPES.length ? NOTE_TYPES[index] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Contact

    // The member's e-mail addresses (Member.email, then MemberEmail rows) and phones (Member.phone
    // as Home, then MemberPhone rows)
    private static String memberInfoById(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> member = SchedulesOps.member(backend.state(), "memId", req.value("memId"));
        List<String> emails = new ArrayList<>();
        emails.add(member.get("email"));
        for (Map<String, String> email : backend.state().findAll("MemberEmail", "memNum", member.get("memNum"))) {
            emails.add(email.get("email"));
        }
        StringBuilder answer = new StringBuilder();
        answer.append(el("MemNum", member.get("memNum")));
        answer.append(el("FirstName", member.get("firstName")));
        answer.append(el("LastName", member.get("lastName")));
        String[] tags = {"EmailAddress", "EmailAddress2", "EmailAddress3"};
        for (int i = 0; i < tags.length; i++) {
            answer.append(el(tags[i], i < emails.size() ? emails.get(i) : ""));
        }
        StringBuilder phones = new StringBuilder();
        if (member.get("phone") != null && !member.get("phone").isEmpty()) {
            phones.append(wrap("MemberPhoneInfo", el("PhoneType", "Home") + el("Number", member.get("phone"))));
        }
        for (Map<String, String> phone : backend.state().findAll("MemberPhone", "memNum", member.get("memNum"))) {
            phones.append(wrap("MemberPhoneInfo", el("PhoneType", phone.get("phoneType")) + el("Number", phone.get("number"))));
        }
        answer.append(wrap("MemberPhones", phones.toString()));
        return answer.toString();
    }

    // ---------------------------------------------------------------------------------------------
    // Shared

    private static Map<String, String> schedule(SoapBackend backend, String scheduleGuid) {
        return SchedulesOps.scheduleRow(backend.state(), scheduleGuid);
    }

    private static List<Map<String, String>> members(SoapBackend backend, Map<String, String> schedule) {
        return backend.state().findAll("ScheduleMember", "scheduleGuid", schedule.get("scheduleGuid"));
    }

    private static Map<String, String> scheduleMember(SoapBackend backend, Map<String, String> schedule, String memNum) {
        Map<String, String> row = backend.state().find("ScheduleMember", "scheduleGuid", schedule.get("scheduleGuid"),
                "memNum", memNum);
        if (row == null) {
            throw new Refusal("Member " + memNum + " is not in this schedule.");
        }
        return row;
    }

    // The Success/Message/HasPaidBySeriesSale form of the can-do and do operations
    private static String success(boolean success, String message, boolean paidBySeriesSale) {
        return el("Success", success) + el("Message", message == null ? "" : message)
                + el("HasPaidBySeriesSale", paidBySeriesSale);
    }
}
