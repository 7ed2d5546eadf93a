// The provider availability operations of the stand-in for the outside SOAP back end, used by the
// tests and the start: the signed-in employee's weekly availability (Employee_GetProviderAvailByDayOfWeek,
// Employee_AddRemoveProviderAvailByDayOfWeek, Employee_EditProviderAvailByDayOfWeek), availability on
// specific dates (Employee_GetProviderAvailBySpecificDate, Employee_AddProviderAvailBySpecificDate,
// Employee_EditProviderAvailBySpecificDate, Employee_RemoveProviderAvailBySpecificDate,
// Employee_RemoveSpecificDate) and templates, weekly availability for a date range
// (Employee_GetProviderAvailTemplates, Employee_GetProviderAvailTemplate,
// Employee_AddEditProviderAvailTemplate, Employee_RemoveProviderAvailTemplate,
// Employee_AddProviderAvailTemplateDOW, Employee_EditProviderAvailTemplateDOW,
// Employee_RemoveProviderAvailTemplateDOW). Answers are what the app's parsers read
// (GetDayOfWeekParser, GetSpecificDateParser, GetProviderListParser, EmpAddRemoveAvailByDOWParser).
//
// Tables (seed.xml): WeeklyAvail(employeeId, siteId, dayOfWeek, startMin, endMin),
// DateAvail(employeeId, siteId, availDate, startMin, endMin), AvailTemplate(templateId, employeeId,
// siteId, startDate, endDate), TemplateAvail(templateId, dayOfWeek, startMin, endMin). Times are
// minutes after midnight. A weekday (of the week or of a template) with no range is unavailable; a
// specific date whose only range is 0-0 is unavailable the whole day. Ranges of one day never overlap.
package stubs;

import static stubs.SoapBackend.el;
import static stubs.SoapBackend.wrap;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.SoapBackend.Refusal;
import stubs.SoapBackend.Request;

public final class AvailabilityOps {

    public static final String BAD_RANGE = "The start time must be before the end time.";
    public static final String OVERLAP = "The time range overlaps an availability already set for ";
    public static final String NO_SUCH_RANGE = "There is no such availability for ";
    public static final String BAD_TEMPLATE_DATES = "The template's end date must be after its start date.";
    public static final String TEMPLATE_OVERLAP = "The template's dates overlap those of another template.";
    public static final String NO_SUCH_TEMPLATE = "There is no such template.";

    /** The template id the app sends for a template not saved yet. */
    private static final String NEW_TEMPLATE = "000";
    private static final String WHOLE_DAY = "1";

    private AvailabilityOps() {
    }

    public static void register(SoapBackend backend) {
        backend.register("Employee_GetProviderAvailByDayOfWeek", req -> weekly(backend, req));
        backend.register("Employee_AddRemoveProviderAvailByDayOfWeek", req -> addRemoveWeekly(backend, req));
        backend.register("Employee_EditProviderAvailByDayOfWeek", req -> editWeekly(backend, req));
        backend.register("Employee_GetProviderAvailBySpecificDate", req -> dates(backend, req));
        backend.register("Employee_AddProviderAvailBySpecificDate", req -> addDate(backend, req));
        backend.register("Employee_EditProviderAvailBySpecificDate", req -> editDate(backend, req));
        backend.register("Employee_RemoveProviderAvailBySpecificDate", req -> removeDateRange(backend, req));
        backend.register("Employee_RemoveSpecificDate", req -> removeDate(backend, req));
        backend.register("Employee_GetProviderAvailTemplates", req -> templates(backend, req));
        backend.register("Employee_GetProviderAvailTemplate", req -> template(backend, req));
        backend.register("Employee_AddEditProviderAvailTemplate", req -> saveTemplate(backend, req));
        backend.register("Employee_RemoveProviderAvailTemplate", req -> removeTemplate(backend, req));
        backend.register("Employee_AddProviderAvailTemplateDOW", req -> addTemplateDay(backend, req));
        backend.register("Employee_EditProviderAvailTemplateDOW", req -> editTemplateDay(backend, req));
        backend.register("Employee_RemoveProviderAvailTemplateDOW", req -> removeTemplateDay(backend, req));
    }

    // ---- Weekly availability -------------------------------------------------------------------

    // Each range dated on its weekday in the current week (Sunday first), as the app's week view
    // shows only that week
    private static String weekly(SoapBackend backend, Request req) {
        String[] owner = owner(backend, req);
        List<Map<String, String>> rows = backend.state().findAll("WeeklyAvail",
                "employeeId", owner[0], "siteId", owner[1]);
        rows.sort(BY_DAY_AND_TIME);
        StringBuilder out = new StringBuilder();
        for (Map<String, String> row : rows) {
            out.append(dayRange("ProviderAvailByDayOfWeekInfo", row));
        }
        return wrap("ProviderAvailByDayOfWeek", out.toString());
    }

    // remove=true removes the range; otherwise dayAvailability=1 makes the whole weekday unavailable
    // (drops its ranges) and 0 adds the range
    private static String addRemoveWeekly(SoapBackend backend, Request req) {
        String[] owner = owner(backend, req);
        String[] key = {"employeeId", owner[0], "siteId", owner[1], "dayOfWeek", day(req.value("dayOfWeek"))};
        if (Boolean.parseBoolean(req.value("remove"))) {
            removeRange(backend.state(), "WeeklyAvail", key, req.value("startMin"), req.value("endMin"), key[5]);
        } else if (WHOLE_DAY.equals(req.value("dayAvailability"))) {
            backend.state().delete("WeeklyAvail", key);
        } else {
            addRange(backend.state(), "WeeklyAvail", key, req.value("startMin"), req.value("endMin"), key[5]);
        }
        return done();
    }

    private static String editWeekly(SoapBackend backend, Request req) {
        String[] owner = owner(backend, req);
        String day = day(req.value("dayOfWeek"));
        editRange(backend.state(), "WeeklyAvail",
                new String[] {"employeeId", owner[0], "siteId", owner[1], "dayOfWeek", day}, req, day);
        return done();
    }

    // ---- Specific dates -------------------------------------------------------------------------

    private static String dates(SoapBackend backend, Request req) {
        String[] owner = owner(backend, req);
        List<Map<String, String>> rows = backend.state().findAll("DateAvail",
                "employeeId", owner[0], "siteId", owner[1]);
        rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("availDate"))
                .thenComparing(r -> minutes(r.get("startMin"))));
        StringBuilder out = new StringBuilder();
        for (Map<String, String> row : rows) {
            String date = row.get("availDate").substring(0, 10);
            out.append(wrap("ProviderAvailBySpecificDateInfo",
                    el("AvailDate", date + "T00:00:00")
                    + el("StartTime", dateTime(date, row.get("startMin")))
                    + el("EndTime", dateTime(date, row.get("endMin")))));
        }
        return wrap("ProviderAvailBySpecificDate", out.toString());
    }

    // dayAvailability=1 makes the whole date unavailable (its only range becomes 0-0); a range added
    // to such a date replaces the 0-0 one
    private static String addDate(SoapBackend backend, Request req) {
        String[] owner = owner(backend, req);
        String date = date(req.value("availDate"));
        String[] key = {"employeeId", owner[0], "siteId", owner[1], "availDate", date + "T00:00:00"};
        State state = backend.state();
        if (WHOLE_DAY.equals(req.value("dayAvailability"))) {
            state.delete("DateAvail", key);
            state.insert("DateAvail", with(key, "startMin", "0", "endMin", "0"));
        } else {
            addRange(state, "DateAvail", key, req.value("startMin"), req.value("endMin"), date);
            state.delete("DateAvail", with(key, "startMin", "0", "endMin", "0"));
        }
        return done();
    }

    // Editing the 0-0 range of an unavailable date makes the date available for the new range
    private static String editDate(SoapBackend backend, Request req) {
        String[] owner = owner(backend, req);
        String date = date(req.value("availDate"));
        editRange(backend.state(), "DateAvail",
                new String[] {"employeeId", owner[0], "siteId", owner[1], "availDate", date + "T00:00:00"}, req, date);
        return done();
    }

    private static String removeDateRange(SoapBackend backend, Request req) {
        String[] owner = owner(backend, req);
        String date = date(req.value("availDate"));
        removeRange(backend.state(), "DateAvail",
                new String[] {"employeeId", owner[0], "siteId", owner[1], "availDate", date + "T00:00:00"},
                req.value("startMin"), req.value("endMin"), date);
        return done();
    }

    private static String removeDate(SoapBackend backend, Request req) {
        String[] owner = owner(backend, req);
        String date = date(req.value("availDate"));
        if (backend.state().delete("DateAvail", "employeeId", owner[0], "siteId", owner[1],
                "availDate", date + "T00:00:00") == 0) {
            throw new Refusal(NO_SUCH_RANGE + date + ".");
        }
        return done();
    }

    // ---- Templates ------------------------------------------------------------------------------

    private static String templates(SoapBackend backend, Request req) {
        String[] owner = owner(backend, req);
        List<Map<String, String>> rows = backend.state().findAll("AvailTemplate",
                "employeeId", owner[0], "siteId", owner[1]);
        rows.sort(Comparator.comparing(r -> r.get("startDate")));
        StringBuilder out = new StringBuilder();
        for (Map<String, String> row : rows) {
            out.append(wrap("ProviderAvailTemplateInfo", templateFields(row)));
        }
        return wrap("ProviderAvailTemplates", out.toString());
    }

    // The template's dates and its ranges, each dated on its weekday in the current week
    private static String template(SoapBackend backend, Request req) {
        Map<String, String> template = ownTemplate(backend, req, req.value("templateId"));
        List<Map<String, String>> rows = backend.state().findAll("TemplateAvail",
                "templateId", template.get("templateId"));
        rows.sort(BY_DAY_AND_TIME);
        StringBuilder out = new StringBuilder();
        for (Map<String, String> row : rows) {
            out.append(dayRange("ProviderAvailTemplateDayOfWeekInfo", row));
        }
        return wrap("ProviderAvailTemplateInfo", templateFields(template) + wrap("DaysOfWeek", out.toString()));
    }

    // Templates of one employee and site may not share a day. Value is the template's id. A new
    // template starts with the weekly ranges of the weekdays its dates cover.
    private static String saveTemplate(SoapBackend backend, Request req) {
        String[] owner = owner(backend, req);
        State state = backend.state();
        LocalDate start = LocalDate.parse(date(req.value("startDate")));
        LocalDate end = LocalDate.parse(date(req.value("endDate")));
        if (end.isBefore(start)) {
            throw new Refusal(BAD_TEMPLATE_DATES);
        }
        String id = req.value("templateId");
        boolean isNew = NEW_TEMPLATE.equals(id);
        if (!isNew) {
            ownTemplate(backend, req, id);
        }
        for (Map<String, String> other : state.findAll("AvailTemplate", "employeeId", owner[0], "siteId", owner[1])) {
            if (!other.get("templateId").equals(id)
                    && !start.isAfter(LocalDate.parse(other.get("endDate").substring(0, 10)))
                    && !end.isBefore(LocalDate.parse(other.get("startDate").substring(0, 10)))) {
                throw new Refusal(TEMPLATE_OVERLAP);
            }
        }
        if (isNew) {
            id = state.nextId("AvailTemplate", "templateId");
            state.insert("AvailTemplate", "templateId", id, "employeeId", owner[0], "siteId", owner[1],
                    "startDate", start + "T00:00:00", "endDate", end + "T00:00:00");
            for (Map<String, String> weekly : state.findAll("WeeklyAvail", "employeeId", owner[0], "siteId", owner[1])) {
                if (covers(start, end, weekly.get("dayOfWeek"))) {
                    state.insert("TemplateAvail", "templateId", id, "dayOfWeek", weekly.get("dayOfWeek"),
                            "startMin", weekly.get("startMin"), "endMin", weekly.get("endMin"));
                }
            }
        } else {
            state.update("AvailTemplate", "templateId", id,
                    "startDate", start + "T00:00:00", "endDate", end + "T00:00:00");
        }
        return el("Value", id);
    }

    private static String removeTemplate(SoapBackend backend, Request req) {
        Map<String, String> template = ownTemplate(backend, req, req.value("templateId"));
        backend.state().delete("TemplateAvail", "templateId", template.get("templateId"));
        backend.state().delete("AvailTemplate", "templateId", template.get("templateId"));
        return done();
    }

    // dayAvailability=1 makes the template's weekday unavailable (drops its ranges); 0 adds the range
    private static String addTemplateDay(SoapBackend backend, Request req) {
        Map<String, String> template = ownTemplate(backend, req, req.value("templateId"));
        String day = day(req.value("dayOfWeek"));
        String[] key = {"templateId", template.get("templateId"), "dayOfWeek", day};
        if (WHOLE_DAY.equals(req.value("dayAvailability"))) {
            backend.state().delete("TemplateAvail", key);
        } else {
            addRange(backend.state(), "TemplateAvail", key, req.value("startMin"), req.value("endMin"), day);
        }
        return done();
    }

    private static String editTemplateDay(SoapBackend backend, Request req) {
        Map<String, String> template = ownTemplate(backend, req, req.value("templateId"));
        String day = day(req.value("dayOfWeek"));
        editRange(backend.state(), "TemplateAvail",
                new String[] {"templateId", template.get("templateId"), "dayOfWeek", day}, req, day);
        return done();
    }

    private static String removeTemplateDay(SoapBackend backend, Request req) {
        Map<String, String> template = ownTemplate(backend, req, req.value("templateId"));
        String day = day(req.value("dayOfWeek"));
        removeRange(backend.state(), "TemplateAvail",
                new String[] {"templateId", template.get("templateId"), "dayOfWeek", day},
                req.value("startMin"), req.value("endMin"), day);
        return done();
    }

    // ---- Ranges ---------------------------------------------------------------------------------

    // Adds start..end to the day the key names, refusing an empty or reversed range and an overlap
    private static void addRange(State state, String table, String[] key, String startMin, String endMin, String day) {
        int start = minutes(startMin);
        int end = minutes(endMin);
        checkRange(state, table, key, start, end, -1, -1, day);
        state.insert(table, with(key, "startMin", String.valueOf(start), "endMin", String.valueOf(end)));
    }

    // Replaces oldStartMin..oldEndMin by newStartMin..newEndMin with the same checks as adding
    private static void editRange(State state, String table, String[] key, Request req, String day) {
        int oldStart = minutes(req.value("oldStartMin"));
        int oldEnd = minutes(req.value("oldEndMin"));
        int start = minutes(req.value("newStartMin"));
        int end = minutes(req.value("newEndMin"));
        String[] old = with(key, "startMin", String.valueOf(oldStart), "endMin", String.valueOf(oldEnd));
        if (state.find(table, old) == null) {
            throw new Refusal(NO_SUCH_RANGE + day + ".");
        }
        checkRange(state, table, key, start, end, oldStart, oldEnd, day);
        state.delete(table, old);
        state.insert(table, with(key, "startMin", String.valueOf(start), "endMin", String.valueOf(end)));
    }

    private static void removeRange(State state, String table, String[] key, String startMin, String endMin, String day) {
        if (state.delete(table, with(key, "startMin", String.valueOf(minutes(startMin)),
                "endMin", String.valueOf(minutes(endMin)))) == 0) {
            throw new Refusal(NO_SUCH_RANGE + day + ".");
        }
    }

    // The range must lie within the day, start before it ends, and overlap no other range of the
    // day but the one being replaced (ignoreStart..ignoreEnd)
    private static void checkRange(State state, String table, String[] key, int start, int end,
            int ignoreStart, int ignoreEnd, String day) {
        if (start < 0 || end > 24 * 60 || start >= end) {
            throw new Refusal(BAD_RANGE);
        }
        for (Map<String, String> other : state.findAll(table, key)) {
            int otherStart = minutes(other.get("startMin"));
            int otherEnd = minutes(other.get("endMin"));
            if (otherStart == ignoreStart && otherEnd == ignoreEnd) {
                continue;
            }
            if (start < otherEnd && otherStart < end) {
                throw new Refusal(OVERLAP + day + ".");
            }
        }
    }

    // ---- Helpers --------------------------------------------------------------------------------

    /** The signed-in employee's id and the request's site, which must exist. */
    private static String[] owner(SoapBackend backend, Request req) {
        Map<String, String> employee = backend.requireEmployee(req);
        String siteId = SchedulesOps.site(backend.state(), req.value("siteId")).get("siteId");
        return new String[] {employee.get("employeeId"), siteId};
    }

    /** The template of the signed-in employee at the request's site with the id. */
    private static Map<String, String> ownTemplate(SoapBackend backend, Request req, String templateId) {
        String[] owner = owner(backend, req);
        Map<String, String> template = backend.state().find("AvailTemplate",
                "templateId", templateId, "employeeId", owner[0], "siteId", owner[1]);
        if (template == null) {
            throw new Refusal(NO_SUCH_TEMPLATE);
        }
        return template;
    }

    private static String templateFields(Map<String, String> template) {
        return el("TemplateId", template.get("templateId"))
                + el("StartDate", template.get("startDate"))
                + el("EndDate", template.get("endDate"));
    }

    private static String dayRange(String tag, Map<String, String> row) {
        String date = thisWeek(row.get("dayOfWeek")).toString();
        return wrap(tag, el("DayOfWeek", row.get("dayOfWeek"))
                + el("StartTime", dateTime(date, row.get("startMin")))
                + el("EndTime", dateTime(date, row.get("endMin"))));
    }

    /** The weekday's date in the current week, which starts on Sunday. */
    private static LocalDate thisWeek(String day) {
        LocalDate today = LocalDate.now();
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        return sunday.plusDays(DayOfWeek.valueOf(day.toUpperCase(Locale.ENGLISH)).getValue() % 7);
    }

    /** Whether start..end (both included) holds the weekday. */
    private static boolean covers(LocalDate start, LocalDate end, String day) {
        for (LocalDate d = start; !d.isAfter(end) && !d.isAfter(start.plusDays(6)); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.valueOf(day.toUpperCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    /** The weekday's English name ("Monday"), whatever the case it came in. */
    private static String day(String name) {
        try {
            return DayOfWeek.valueOf(name.trim().toUpperCase(Locale.ENGLISH)).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        } catch (RuntimeException e) {
            throw new Refusal("There is no weekday " + name + ".");
        }
    }

    /** The yyyy-MM-dd date at the start of the value. */
    private static String date(String value) {
        try {
            return LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value).toString();
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refusal("The date " + value + " is not valid.");
        }
    }

    private static int minutes(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw new Refusal("The time " + value + " is not valid.");
        }
    }

    private static String dateTime(String date, String minutes) {
        int m = minutes(minutes);
        return String.format(Locale.ENGLISH, "%sT%02d:%02d:00", date, m / 60, m % 60);
    }

    private static String[] with(String[] key, String... more) {
        String[] all = new String[key.length + more.length];
        System.arraycopy(key, 0, all, 0, key.length);
        System.arraycopy(more, 0, all, key.length, more.length);
        return all;
    }

    /** The success answer of the add, edit and remove operations: an empty Value. */
    private static String done() {
        return el("Value", "");
    }

    private static final Comparator<Map<String, String>> BY_DAY_AND_TIME = Comparator
            .comparing((Map<String, String> r) -> DayOfWeek.valueOf(r.get("dayOfWeek").toUpperCase(Locale.ENGLISH)).getValue() % 7)
            .thenComparing(r -> minutes(r.get("startMin")));
}
