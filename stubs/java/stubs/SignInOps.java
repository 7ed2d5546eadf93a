// The sign-in operations of the stand-in for the outside SOAP back end, used by the tests and the
// start: AuthenticateAPIConsumer, AuthenticateEmployee, GetEmployeeOLSUserPermissions,
// GetEmployeeImage. Answers are what the app's parsers of the same names read.
package stubs;

import static stubs.SoapBackend.el;
import static stubs.SoapBackend.wrap;

import java.util.Map;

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
        String ticket = backend.newConsumerTicket(company.get("companyId"));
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
        String ticket = backend.newEmployeeTicket(employee.get("employeeId"));
        StringBuilder settings = new StringBuilder();
        for (Map<String, String> setting : backend.state().findAll("OLSSetting", "siteId", employee.get("siteId"))) {
            settings.append(wrap("OLSSettingKeyValuePair",
                    el("Key", setting.get("key")) + el("Value", setting.get("value"))));
        }
        return wrap("EmployeeTicket", el("Value", ticket))
                + el("EmployeeId", employee.get("employeeId"))
                + el("EmployeeName", employee.get("firstName") + " " + employee.get("lastName"))
                + el("UserName", employee.get("userName"))
                + el("SiteId", employee.get("siteId"))
                + wrap("KeyValues", settings.toString());
    }

    private static String olsUserPermissions(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> employee = employee(backend, req.value("employeeId"));
        StringBuilder permissions = new StringBuilder();
        for (String permission : PERMISSIONS) {
            permissions.append(el(permission, Boolean.parseBoolean(employee.get(permission))));
        }
        permissions.append(el("SiteId", req.value("siteId")));
        return wrap("EmployeeOLSUserPermissions", permissions.toString());
    }

    // The result's text is the image (Base64), empty when the employee has none
    private static String employeeImage(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        Map<String, String> employee = employee(backend, req.value("employeeId"));
        return SoapBackend.esc(employee.getOrDefault("image", ""));
    }

    private static Map<String, String> employee(SoapBackend backend, String employeeId) {
        Map<String, String> employee = backend.state().find("Employee", "employeeId", employeeId);
        if (employee == null) {
            throw new Refusal("There is no employee with id " + employeeId + ".");
        }
        return employee;
    }
}
