// A stand-in for the outside version-check REST service (forced update), used by the tests and the
// start. AuthenticateMobileClient takes the company id and API key and gives a bearer token;
// GetLatestAppVersion answers the version it is set to: by default the app's own, so the login
// screen's update gate stays closed until a test raises it with setMinorVersion.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionService implements HttpHandler {

    /** The app's versionName (src/main/AndroidManifest.xml), which LoginActivity compares MinorVersion with. */
    public static final String APP_VERSION = "1.0";
    /** The role the service gives a mobile client. */
    public static final String ROLE_ID = "2";

    private final State state;
    private volatile String minorVersion = APP_VERSION;

    VersionService(State state) {
        this.state = state;
    }

    /** The version GetLatestAppVersion answers; one above APP_VERSION (e.g. "1.1") makes the app ask for an update. */
    public void setMinorVersion(String minorVersion) {
        this.minorVersion = minorVersion;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = StandIns.readBody(exchange);
        JSONObject request;
        try {
            request = new JSONObject(body.isEmpty() ? "{}" : body);
        } catch (JSONException e) {
            send(exchange, 400, StandIns.json("Message", "The request is not valid JSON."));
            return;
        }
        if (path.endsWith("/api/Authentication/AuthenticateMobileClient")) {
            Map<String, String> company = state.find("Company",
                    "companyId", request.optString("UserName"), "apiKey", request.optString("Password"));
            if (company == null) {
                send(exchange, 401, StandIns.json("Message", "The company id or API key is not valid."));
                return;
            }
            String token = UUID.randomUUID().toString();
            state.insert("VersionToken", "token", token, "companyId", company.get("companyId"));
            send(exchange, 200, StandIns.json("CompanyID", company.get("companyId"), "RoleID", ROLE_ID,
                    "AuthToken", token));
        } else if (path.endsWith("/api/UserDashboard/GetLatestAppVersion")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")
                    || state.find("VersionToken", "token", auth.substring(7).trim()) == null) {
                send(exchange, 401, StandIns.json("Message", "Authorization has been denied for this request."));
                return;
            }
            send(exchange, 200, StandIns.json("CompanyID", request.optString("CompanyID"),
                    "AppType", request.optString("AppType"), "MinorVersion", minorVersion));
        } else {
            send(exchange, 404, StandIns.json("Message", "No such resource: " + path));
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        StandIns.send(exchange, status, "application/json; charset=utf-8", json);
    }
}
