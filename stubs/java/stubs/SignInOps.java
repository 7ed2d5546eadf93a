// The sign-in operations of the stand-in for the outside SOAP back end, used by the tests and the
// start: AuthenticateAPIConsumer, AuthenticateEmployee, GetEmployeeOLSUserPermissions,
// GetEmployeeImage. Answers are what the app's parsers of the same names read. The permissions,
// OLS settings and employee helpers here are shared with BookingOps, AccountOps and PaymentOps.
package stubs;

import static stubs.SoapBackend.el;
import static stubs.SoapBackend.wrap;

import java.util.Map;
import java.util.UUID;

import stubs.SoapBackend.Refusal;
import stubs.SoapBackend.Request;

public final class SignInOps {

    /** The answer to a wrong user name or password; the app's R.string.login_error_server holds the same text. */
    public static final String BAD_CREDENTIALS = "Invalid user name or password.";
    public static final String BAD_API_KEY = "The company id or API key is not valid.";

    private static final String[] PERMISSIONS = {
        "HasSchedulerGraphViewAdd", "HasSchedulerGraphViewEdit", "HasSchedulerPreferredClientList",
        "HasSchedulerProviderAvailabiliy", "HasAddNewMembers"
    };

    private SignInOps() {
    }

    public static void register(SoapBackend backend) {
        backend.register("AuthenticateAPIConsumer", req -> authenticateApiConsumer(backend, req));
        backend.register("AuthenticateEmployee", req -> authenticateEmployee(backend, req));
        backend.register("GetEmployeeOLSUserPermissions", req -> olsUserPermissions(backend, req));
        backend.register("GetEmployeeImage", req -> employeeImage(backend, req));
    }

    // The consumer ticket every later call carries, and the card gateway's credentials and key
    private static String authenticateApiConsumer(SoapBackend backend, Request req) {
        Map<String, String> company = backend.state().find("Company",
                "companyId", req.value("companyId"), "apiKey", req.value("apiKey"));
        if (company == null) {
            throw new Refusal(BAD_API_KEY);
        }
        String ticket = UUID.randomUUID().toString();
        backend.state().insert("ConsumerTicket", "ticket", ticket, "companyId", company.get("companyId"));
        return wrap("AuthTicket", el("Value", ticket))
                + el("Company_ID", company.get("companyId"))
                + el("PWT_Username", company.get("pwtUsername"))
                + el("PWT_Password", company.get("pwtPassword"))
                + el("PWT_PublicKey", StandIns.gateway().publicKeyXml());
    }

    // The employee ticket, the employee's fields and the OLS settings of the employee's home site
    private static String authenticateEmployee(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> employee = backend.state().find("Employee", "userName", req.value("userName"));
        String password = employee == null ? null : employee.get("password");
        if (password == null || !password.equals(req.value("password"))) {
            throw new Refusal(BAD_CREDENTIALS);
        }
        String ticket = UUID.randomUUID().toString();
        backend.state().insert("EmployeeTicket", "ticket", ticket, "employeeId", employee.get("employeeId"));
        return wrap("EmployeeTicket", el("Value", ticket))
                + el("EmployeeId", employee.get("employeeId"))
                + el("EmployeeName", SchedulesOps.name(employee))
                + el("UserName", employee.get("userName"))
                + el("SiteId", employee.get("siteId"))
                + olsSettings(backend.state(), employee.get("siteId"));
    }

    private static String olsUserPermissions(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        return permissions(employee(backend.state(), req.value("employeeId")), req.value("siteId"));
    }

    /** The employee's permissions at the site, as GetEmployeeOLSUserPermissions and GetEmployeeSecurityPermissions answer them. */
    static String permissions(Map<String, String> employee, String siteId) {
        StringBuilder permissions = new StringBuilder();
        for (String permission : PERMISSIONS) {
            permissions.append(el(permission, Boolean.parseBoolean(employee.get(permission))));
        }
        return wrap("EmployeeOLSUserPermissions", permissions + el("SiteId", siteId));
    }

    /** The site's OLS settings as the KeyValues the app keeps (AuthenticateEmployee, GetOLSEmployeeSetting, GetOlsSettings). */
    static String olsSettings(State state, String siteId) {
        StringBuilder settings = new StringBuilder();
        for (Map<String, String> setting : state.findAll("OLSSetting", "siteId", siteId)) {
            settings.append(wrap("OLSSettingKeyValuePair",
                    el("Key", setting.get("key")) + el("Value", setting.get("value"))));
        }
        return wrap("KeyValues", settings.toString());
    }

    // The result's text is the image (Base64), empty when the employee has none
    private static String employeeImage(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> employee = employee(backend.state(), req.value("employeeId"));
        return SoapBackend.esc(employee.getOrDefault("image", ""));
    }

    static Map<String, String> employee(State state, String employeeId) {
        Map<String, String> employee = state.find("Employee", "employeeId", employeeId);
        if (employee == null) {
            throw new Refusal("There is no employee with id " + employeeId + ".");
        }
        return employee;
    }
}
