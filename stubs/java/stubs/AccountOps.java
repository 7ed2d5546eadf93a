// The account operations of the stand-in for the outside SOAP back end, used by the tests and the
// start: Employee_ResetUsernamePassword, GetPasswordRules, Employee_CreateUsernamePassword,
// GetOLSEmployeeSetting. Answers are what the app's parsers of the same names read.
package stubs;

import static stubs.SoapBackend.el;
import static stubs.SoapBackend.wrap;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.SoapBackend.Refusal;
import stubs.SoapBackend.Request;

public final class AccountOps {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountOps() {
    }

    public static void register(SoapBackend backend) {
        backend.register("Employee_ResetUsernamePassword", req -> resetUsernamePassword(backend, req));
        backend.register("GetPasswordRules", req -> passwordRules(backend, req));
        backend.register("Employee_CreateUsernamePassword", req -> createUsernamePassword(backend, req));
        backend.register("GetOLSEmployeeSetting", req -> olsEmployeeSetting(backend, req));
    }

    // Gives the employee a new temporary password (kept in PasswordReset, as if mailed) and answers Value true
    private static String resetUsernamePassword(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        String userName = req.value("userName");
        Map<String, String> employee = backend.state().find("Employee", "userName", userName);
        if (employee == null) {
            throw new Refusal("There is no employee with the user name " + userName + ".");
        }
        String temporary = "Tmp" + (100000 + RANDOM.nextInt(900000));
        backend.state().update("Employee", "employeeId", employee.get("employeeId"), "password", temporary);
        backend.state().insert("PasswordReset", "employeeId", employee.get("employeeId"),
                "userName", userName, "password", temporary);
        return el("Value", true);
    }

    // The rules text, written from the company's PasswordRule row
    private static String passwordRules(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> rule = rule(backend, req);
        List<String> needs = new ArrayList<>();
        addNeed(needs, rule, "minDigits", "digit");
        addNeed(needs, rule, "minUpper", "capital letter");
        addNeed(needs, rule, "minSymbols", "symbol");
        StringBuilder text = new StringBuilder("A password must be at least " + rule.get("minLength")
                + " characters long");
        for (int i = 0; i < needs.size(); i++) {
            text.append(i == 0 ? " and contain at least " : i == needs.size() - 1 ? " and " : ", ")
                    .append(needs.get(i));
        }
        return el("Value", text.append('.').toString());
    }

    /*
     * Changes the signed-in employee's user name and password. A wrong current user name or
     * password answers the sign-in error (the app's msg_wrong_pass_server_msg); a new password that
     * breaks the company's rules answers PasswordValidationData with the reason.
     */
    private static String createUsernamePassword(SoapBackend backend, Request req) {
        Map<String, String> employee = backend.requireEmployee(req);
        if (!employee.get("userName").equals(req.value("oldUserName"))
                || !employee.get("password").equals(req.value("oldPassword"))) {
            throw new Refusal(SignInOps.BAD_CREDENTIALS);
        }
        String newUserName = req.value("newUserName");
        Map<String, String> holder = backend.state().find("Employee", "userName", newUserName);
        if (newUserName.isEmpty() || holder != null && !holder.get("employeeId").equals(employee.get("employeeId"))) {
            throw new Refusal("The user name " + newUserName + " is not available.");
        }
        String reason = breaksRule(rule(backend, req), req.value("newPassword"));
        if (reason != null) {
            return el("IsSuccess", false)
                    + wrap("PasswordValidationData", el("IsValid", false) + el("ValidationFailReason", reason));
        }
        backend.state().update("Employee", "employeeId", employee.get("employeeId"),
                "userName", newUserName, "password", req.value("newPassword"));
        return el("IsSuccess", true);
    }

    // The OLS settings of the site, as AuthenticateEmployee hands out those of the home site
    private static String olsEmployeeSetting(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        String siteId = SchedulesOps.site(backend.state(), req.value("siteId")).get("siteId");
        return el("SiteId", siteId) + SignInOps.olsSettings(backend.state(), siteId);
    }

    // The password rules of the company whose consumer ticket the request carries
    private static Map<String, String> rule(SoapBackend backend, Request req) {
        Map<String, String> ticket = backend.state().find("ConsumerTicket", "ticket", req.value("consumerTicket"));
        Map<String, String> rule = backend.state().find("PasswordRule", "companyId", ticket.get("companyId"));
        if (rule == null) {
            throw new Refusal("The company has no password rules.");
        }
        return rule;
    }

    private static void addNeed(List<String> needs, Map<String, String> rule, String field, String what) {
        int count = Integer.parseInt(rule.get(field));
        if (count > 0) {
            needs.add(count + " " + what + (count > 1 ? "s" : ""));
        }
    }

    /** The reason the password breaks the rule, or null when it keeps it. */
    private static String breaksRule(Map<String, String> rule, String password) {
        int digits = 0;
        int upper = 0;
        int symbols = 0;
        for (char c : password.toCharArray()) {
            if (Character.isDigit(c)) {
                digits++;
            } else if (Character.isUpperCase(c)) {
                upper++;
            } else if (!Character.isLetter(c)) {
                symbols++;
            }
        }
        if (password.length() < Integer.parseInt(rule.get("minLength"))) {
            return "The password must be at least " + rule.get("minLength") + " characters long.";
        }
        if (digits < Integer.parseInt(rule.get("minDigits"))) {
            return "The password must contain at least " + rule.get("minDigits") + " digit(s).";
        }
        if (upper < Integer.parseInt(rule.get("minUpper"))) {
            return "The password must contain at least " + rule.get("minUpper") + " capital letter(s).";
        }
        if (symbols < Integer.parseInt(rule.get("minSymbols"))) {
            return "The password must contain at least " + rule.get("minSymbols") + " symbol(s).";
        }
        return null;
    }
}
