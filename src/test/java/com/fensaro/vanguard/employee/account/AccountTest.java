package com.fensaro.vanguard.employee.account;

import static com.fensaro.vanguard.employee.Screens.message;
import static com.fensaro.vanguard.employee.Screens.next;
import static com.fensaro.vanguard.employee.Screens.pickInDrawer;
import static com.fensaro.vanguard.employee.Screens.pressLeft;
import static com.fensaro.vanguard.employee.Screens.waitForMessage;
import static com.fensaro.vanguard.employee.TestSupport.openLogin;
import static com.fensaro.vanguard.employee.TestSupport.submitLogin;
import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.Screens;
import com.fensaro.vanguard.employee.TestSupport;
import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.AlarmReceiver;
import com.fensaro.vanguard.employee.constant.MyService;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeInfo;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.LoginPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.LoginServiceInteractorImpl;
import com.fensaro.vanguard.employee.ui.activity.AboutAppActivity;
import com.fensaro.vanguard.employee.ui.activity.ChangePasswordActivity;
import com.fensaro.vanguard.employee.ui.activity.ForgotPasswordActivity;
import com.fensaro.vanguard.employee.ui.activity.LoginActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.viewlisteners.LoginViewListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import stubs.SoapBackend;
import stubs.StandIns;

/** Sign-in and account: each job from the program's start, then the rules and error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds a new instance for each test, so both fields are fresh per test. prefs reads
     * the store the app's screens write to, so the assertions see what login, logout and the
     * refreshes saved.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final CSIPreferences prefs = new CSIPreferences(app);

    @Before
    public void setUp() {
        TestSupport.startApp();
    }

    @Test
    public void appAuthenticatesAtStart() {
        assertNotNull(StandIns.state().find("ConsumerTicket", "ticket", prefs.getString("ConsumerAuthTicket")));
        assertEquals("gateway-user", prefs.getString("pwtusername"));
        assertEquals("gateway-pass", prefs.getString("password"));
        assertEquals("1001", prefs.getString("company"));
        assertEquals(StandIns.gateway().publicKeyXml(), prefs.getString("publickey"));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndClosingItClosesLogin() {
        // Raising the reported minor version above the app's own, which the About screen shows as
        // 1.0, is what brings up the update dialog.
        StandIns.version().setMinorVersion("1.1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String update = app.getString(R.string.err_msg_for_new_version);
        waitUntil(() -> update.equals(message()));
        // The left button closes the dialog, and closing it must also finish LoginActivity, so
        // login cannot go on below the required version.
        pressLeft();
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInReachesMainWithTheEmployeeStoredAndTheDailyAlarmSet() {
        // submitLogin returns the intent the login screen started, and its component shows where
        // navigation went.
        Intent main = submitLogin(openLogin(), "jsmith", "Passw0rd!");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("7", prefs.getString("EmployeeId"));
        assertEquals("Jane Smith", prefs.getString("EmployeeName"));
        assertEquals("jsmith", prefs.getString("UserName"));
        assertEquals("1", prefs.getString("SiteId"));
        assertEquals("1", prefs.getString("home_site"));
        assertTrue(prefs.getBoolean("isMemberLogged"));
        assertTrue(prefs.getBoolean("AllowEmployeeGCPayment"));
        // The stored employee ticket must resolve to an EmployeeTicket row for the same employee,
        // so a ticket issued for anyone else fails here.
        assertEquals("7", StandIns.state().find("EmployeeTicket", "ticket",
                prefs.getString("EmployeeAuthTicket")).get("employeeId"));
        assertEquals(StandIns.state().find("Employee", "employeeId", "7").get("image"), prefs.getString("ProfileImage"));

        // Together, the asserts fix the alarm the login scheduled as a repeating wall-clock
        // wake-up every INTERVAL_DAY whose PendingIntent targets AlarmReceiver.
        // dailyAlarmRefreshesTheOlsSettings later fires this same alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordResetsTheKnownUsersPassword() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forgetpassword).performClick();
        // next returns the ForgotPasswordActivity that the tap on the link started.
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.et_fp_user_name)).setText("jsmith");
        forgot.findViewById(R.id.btn_fp_submit).performClick();
        String done = app.getString(R.string.msg_forgot_password_success);
        waitUntil(() -> done.equals(message()));

        Map<String, String> reset = StandIns.state().find("PasswordReset", "userName", "jsmith");
        assertEquals(reset.get("password"), StandIns.state().find("Employee", "employeeId", "7").get("password"));
        // Closing the success message finishes the screen, unlike the error path in
        // resettingAnUnknownUserNameShowsTheServicesError, where the screen stays.
        pressLeft();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void changePasswordShowsTheRulesAndTheNextLoginNeedsTheNewCredentials() {
        ChangePasswordActivity change = changeScreen();
        // The user name field opens prefilled with the signed-in user.
        assertEquals("jsmith", text(change, R.id.et_cp_user_name));

        // The info icon shows the password rules as a dialog, which must be closed before the form
        // is filled.
        change.findViewById(R.id.iv_info).performClick();
        assertEquals("A password must be at least 8 characters long and contain at least 1 digit and 1 capital letter.",
                waitForMessage());
        pressLeft();

        // A "$" typed in a value goes in as it is
        fill(change, "jane.smith", "Passw0rd!", "Cash$4Me", "Cash$4Me");
        change.findViewById(R.id.btn_cp_save).performClick();
        String changed = app.getString(R.string.msg_for_changed_password);
        waitUntil(() -> changed.equals(message()));
        pressLeft();
        assertTrue(change.isFinishing());
        assertEquals("jane.smith", StandIns.state().find("Employee", "employeeId", "7").get("userName"));

        // On a fresh login screen the old credentials must now be refused with login_local_msg,
        // proving that both the old name and password stopped working.
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("jsmith");
        ((EditText) login.findViewById(R.id.et_password)).setText("Passw0rd!");
        login.findViewById(R.id.btn_login).performClick();
        String wrong = app.getString(R.string.login_local_msg);
        waitUntil(() -> wrong.equals(message()));
        pressLeft();
        // Only the new name together with the new password, "$" included, reaches MainActivity.
        Intent main = submitLogin(login, "jane.smith", "Cash$4Me");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndTheServiceAddresses() {
        MainActivity main = mainScreen();
        // Drawer positions as these tests use them: 5 is Change Password, 6 is About and 7 is Log
        // Out.
        pickInDrawer(main, 6);
        AboutAppActivity about = next(main, AboutAppActivity.class);
        // The versions test compares the service's minor version against this 1.0.
        assertEquals("Version Number : 1.0", text(about, R.id.tv_version));
        // Both URLs are read from string resources, so the expected text follows any change to
        // them.
        assertEquals("Endpoint URL : " + app.getString(R.string.endpointurl), text(about, R.id.tv_endpoint_url));
        assertEquals("Credit Card REST URL : " + app.getString(R.string.Credit_Card_Url),
                text(about, R.id.tv_creditcard_url));
    }

    @Test
    public void logOutFromTheDrawerGoesBackToLoginWithTheStackCleared() {
        MainActivity main = mainScreen();
        pickInDrawer(main, 7);
        // started returns the intent MainActivity launched on Log Out.
        Intent login = Screens.started(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with both flags checks that both are set whatever other flags the intent
        // carries. Without CLEAR_TASK, Back from login could return to the signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(main.isFinishing());
        // Log Out clears the signed-in flag that login set to true.
        assertFalse(prefs.getBoolean("isMemberLogged"));
    }

    @Test
    public void dailyAlarmRefreshesTheOlsSettings() {
        submitLogin(openLogin(), "jsmith", "Passw0rd!");
        // The login stored AllowEmployeeGCPayment as true, so replacing the row with false gives
        // the refresh a change it must pick up. The preference turns false only if the alarm path
        // re-read the settings.
        StandIns.state().delete("OLSSetting", "siteId", "1", "key", "AllowEmployeeGCPayment");
        StandIns.state().insert("OLSSetting", "siteId", "1", "key", "AllowEmployeeGCPayment", "value", "false");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Each poll runs any services started so far, because the alarm path's work only proceeds
        // when they run. LastOLSUpdatedTime turns non-empty once the refresh has stamped its time.
        waitUntil(() -> {
            TestSupport.runStartedServices();
            return !prefs.getString("LastOLSUpdatedTime").isEmpty();
        });
        assertFalse(prefs.getBoolean("AllowEmployeeGCPayment"));
    }

    @Test
    public void loginSendsItsTouchPoint() {
        submitLogin(openLogin(), "jsmith", "Passw0rd!");
        // Touch points are sent asynchronously, so the test waits for the login event type before
        // reading the events.
        waitUntil(() -> StandIns.touchPoints().eventTypes().contains("MobileEmployee__MM_Login"));
        Map<String, String> event = StandIns.touchPoints().events().get(0);
        assertEquals(app.getString(R.string.app_name), event.get("CompanyName"));
        assertEquals("Android", event.get("OSPlatform"));
    }

    // ---------------------------------------------------------------------------------------------
    // Rules

    @Test
    public void anEqualOrOlderServiceVersionLetsLoginGoOn() {
        // 1.0 is equal to the app's version and 0.9 is older, so neither may show a message or
        // close login.
        for (String version : new String[] {"1.0", "0.9"}) {
            StandIns.version().setMinorVersion(version);
            LoginActivity login = openLogin();
            // The version is used as the assertion message so that a failure names the case.
            assertNull(version, message());
            assertFalse(version, login.isFinishing());
        }
        // 1.0.1 is above 1.0 only in its third part. The update message shows that the comparison
        // looks past the first two parts.
        StandIns.version().setMinorVersion("1.0.1");
        Robolectric.buildActivity(LoginActivity.class).setup();
        String update = app.getString(R.string.err_msg_for_new_version);
        waitUntil(() -> update.equals(message()));
    }

    @Test
    public void anEmptyFieldStopsTheLoginBeforeAnyRequest() {
        LoginActivity login = openLogin();
        String expected = app.getString(R.string.err_msg_for_login_screen);
        // The cases are both fields empty, only the password empty, and only the user name empty.
        String[][] cases = {{"", ""}, {"jsmith", ""}, {"", "Passw0rd!"}};
        for (String[] credentials : cases) {
            ((EditText) login.findViewById(R.id.et_user_name)).setText(credentials[0]);
            ((EditText) login.findViewById(R.id.et_password)).setText(credentials[1]);
            login.findViewById(R.id.btn_login).performClick();
            // No request is made, so running the main looper's pending work is enough to have the
            // validation dialog up without waiting.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(credentials[0] + "/" + credentials[1], expected, message());
            pressLeft();
        }
        assertTrue(StandIns.state().rows("EmployeeTicket").isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Wrong password (its text swapped), no scheduler permission, and another service message (shown as sent). */
    @Test
    public void aRefusedLoginShowsWhyAndStaysOnLogin() {
        LoginActivity login = openLogin();
        // A wrong password is shown as the app's own login_local_msg, not as the service's text.
        assertEquals(app.getString(R.string.login_local_msg), refusedLogin(login, "jsmith", "wrong"));
        // bjones has valid credentials but lacks the permission, and that refusal maps to
        // msg_for_ols_permission.
        assertEquals(app.getString(R.string.msg_for_ols_permission), refusedLogin(login, "bjones", "Passw0rd!"));
        prefs.addOrUpdateString("ConsumerAuthTicket", "expired");
        assertEquals(SoapBackend.INVALID_CONSUMER_TICKET, refusedLogin(login, "jsmith", "Passw0rd!"));
        // After three refusals in a row the same login screen is still open and has started
        // nothing.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aRefusedConnectionReachesTheNetworkError() {
        // A one-element array lets the anonymous listener write a result that the test then reads.
        String[] answer = new String[1];
        LoginViewListener view = new LoginViewListener() {
            @Override public void onNetworkError() { answer[0] = "network error"; }
            @Override public void onSuccess(EmployeeInfo employeeInfo) { answer[0] = "success"; }
            @Override public void showErrorMessage(String message) { answer[0] = message; }
        };
        // The wiring is done by hand: the presenter is registered as the interactor's listener, so
        // a transport failure must travel from interactor through presenter to the view's
        // onNetworkError.
        LoginServiceInteractorImpl interactor = new LoginServiceInteractorImpl(new CommuncationHelper());
        interactor.addServiceListener(new LoginPresenterImpl(view, interactor));
        RequestInput input = new RequestInput();
        // Nothing is expected to listen at this loopback address, so the connection fails. The
        // failure must end in onNetworkError, not in showErrorMessage or onSuccess.
        input.url = "http://127.0.0.1:9/closed";
        input.body = "<x/>";
        interactor.sendParameters(input);
        waitUntil(() -> answer[0] != null);
        assertEquals("network error", answer[0]);
    }

    @Test
    public void theTransportPostsTheBodyAndHeadersUnchanged() throws Exception {
        Map<String, String> seen = new HashMap<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records the method, the two headers and the body decoded as UTF-8, then
        // answers 200 with "<ok/>".
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("SOAPAction", exchange.getRequestHeaders().getFirst("SOAPAction"));
            seen.put("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "<ok/>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            RequestInput input = new RequestInput();
            input.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/soap";
            // The é checks that the body is sent as UTF-8 and arrives byte for byte.
            input.body = "<Envelope>\u00e9</Envelope>";
            input.headers.put("SOAPAction", "http://host/ApiService/Op");
            input.headers.put("Content-Type", "text/xml;charset=UTF-8");
            String[] answer = new String[1];
            new CommuncationHelper().executePost(input, new ICommunicator() {
                @Override public void onResponseSuccess(String response) { answer[0] = response; }
                @Override public void onResponseFailure(VolleyError error) { answer[0] = "failed"; }
            });
            // Volley delivers the answer asynchronously, so the test waits for either callback
            // before asserting.
            waitUntil(() -> answer[0] != null);
            assertEquals("<ok/>", answer[0]);
            assertEquals("POST", seen.get("method"));
            assertEquals("http://host/ApiService/Op", seen.get("SOAPAction"));
            assertEquals("text/xml;charset=UTF-8", seen.get("Content-Type"));
            assertEquals("<Envelope>\u00e9</Envelope>", seen.get("body"));
        } finally {
            // Stopping in finally keeps the port from staying bound when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void resettingAnUnknownUserNameShowsTheServicesError() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forgetpassword).performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.et_fp_user_name)).setText("nobody");
        forgot.findViewById(R.id.btn_fp_submit).performClick();
        // The service's own refusal text is shown unchanged, and no reset row is created.
        assertEquals("There is no employee with the user name nobody.", waitForMessage());
        assertTrue(StandIns.state().rows("PasswordReset").isEmpty());
        pressLeft();
        // Closing this error leaves the screen open for another try, unlike the success path.
        assertFalse(forgot.isFinishing());
    }

    /** Checked on the screen before any request (empty field, mismatch), then refused by the service. */
    @Test
    public void aRefusedPasswordChangeKeepsThePassword() {
        ChangePasswordActivity change = changeScreen();
        // An empty current password is caught on the screen before any request.
        fill(change, "jsmith", "", "N3wSecret", "N3wSecret");
        // save only runs the main looper's pending work, so a message it returns comes from the
        // screen's own checks and not from a service reply.
        assertEquals(app.getString(R.string.err_msg_for_change_password), save(change));
        pressLeft();
        // The confirmation differs from the new password only by the case of its last letter, so
        // the match is case-sensitive.
        fill(change, "jsmith", "Passw0rd!", "N3wSecret", "N3wSecreT");
        assertEquals(app.getString(R.string.err_msg_for_mismatch_password), save(change));
        pressLeft();
        assertEquals("Passw0rd!", StandIns.state().find("Employee", "employeeId", "7").get("password"));

        // "short1A" has 7 characters. It passes the screen's checks and is refused by the service
        // with its own length message.
        fill(change, "jsmith", "Passw0rd!", "short1A", "short1A");
        change.findViewById(R.id.btn_cp_save).performClick();
        assertEquals("The password must be at least 8 characters long.", waitForMessage());
        pressLeft();
        // The current password lacks its "!", and that refusal is shown as the app's
        // msg_wrong_current_pass resource.
        fill(change, "jsmith", "Passw0rd", "N3wSecret", "N3wSecret");
        change.findViewById(R.id.btn_cp_save).performClick();
        assertEquals(app.getString(R.string.msg_wrong_current_pass), waitForMessage());
        assertEquals("Passw0rd!", StandIns.state().find("Employee", "employeeId", "7").get("password"));
        assertFalse(change.isFinishing());
    }

    @Test
    public void reconnectingRefreshesTheSettingsOnlyADayAfterTheLastRefresh() throws Exception {
        submitLogin(openLogin(), "jsmith", "Passw0rd!");
        // The login stored AllowPayments from the seeded settings, so setting the row to false
        // gives the refresh a change to show.
        StandIns.state().delete("OLSSetting", "siteId", "1", "key", "AllowPayments");
        StandIns.state().insert("OLSSetting", "siteId", "1", "key", "AllowPayments", "value", "false");
        // This is the format the app stores LastOLSUpdatedTime in, as the parse at the end
        // confirms.
        SimpleDateFormat stored = new SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss", Locale.ENGLISH);
        long hour = 60 * 60 * 1000L;

        // Neither "0" nor a time 23 hours back may start a service on reconnect.
        for (String last : new String[] {"0", stored.format(new Date(System.currentTimeMillis() - 23 * hour))}) {
            prefs.addOrUpdateString("LastOLSUpdatedTime", last);
            reconnect();
            // getNextStartedService consumes the entry it returns, so each pass checks only its
            // own reconnect.
            assertNull(last, shadowOf(app).getNextStartedService());
        }

        // 25 hours back is past the day, so this reconnect must start MyService.
        prefs.addOrUpdateString("LastOLSUpdatedTime", stored.format(new Date(System.currentTimeMillis() - 25 * hour)));
        reconnect();
        // peek leaves the started service queued, so runStartedServices can still run it.
        Intent started = shadowOf(app).peekNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        TestSupport.runStartedServices();
        waitUntil(() -> !prefs.getBoolean("AllowPayments"));
        // The refresh records when it ran, on the 24-hour clock the next check reads
        long ran = stored.parse(prefs.getString("LastOLSUpdatedTime")).getTime();
        // The new stamp must lie within five minutes of now, which shows the refresh wrote the
        // current time in the stored format.
        assertTrue(Math.abs(System.currentTimeMillis() - ran) < 5 * 60 * 1000L);
    }

    private void reconnect() {
        // The connectivity broadcast is what reconnecting looks like to the app, and idling the
        // main looper delivers it to the receivers.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signed-in main screen. */
    private static MainActivity mainScreen() {
        Intent intent = submitLogin(openLogin(), "jsmith", "Passw0rd!");
        // MainActivity is built from the login's own intent, so it gets whatever extras the login
        // put there.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Change Password, from the main screen's drawer. */
    private static ChangePasswordActivity changeScreen() {
        MainActivity main = mainScreen();
        pickInDrawer(main, 5);
        return next(main, ChangePasswordActivity.class);
    }

    /**
     * Sets the four fields in screen order: user name, current password, new password and
     * confirmation.
     */
    private static void fill(ChangePasswordActivity change, String userName, String current, String newPassword,
                             String confirm) {
        ((EditText) change.findViewById(R.id.et_cp_user_name)).setText(userName);
        ((EditText) change.findViewById(R.id.et_current_pwd)).setText(current);
        ((EditText) change.findViewById(R.id.et_cp_new_pwd)).setText(newPassword);
        ((EditText) change.findViewById(R.id.et_cp_cnew_pwd)).setText(confirm);
    }

    /** Taps Save and returns the message shown straight away. */
    private static String save(ChangePasswordActivity change) {
        change.findViewById(R.id.btn_cp_save).performClick();
        // Without idling, the dialog from the click's validation might not be up yet when message
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return message();
    }

    /** Logs in with credentials the app turns down; returns the message shown, closing it. */
    private String refusedLogin(LoginActivity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The refusal comes after the service replies, so this waits for the dialog and does not
        // read it straight away.
        String shown = waitForMessage();
        pressLeft();
        // Every refusal must leave the signed-in flag false.
        assertFalse(prefs.getBoolean("isMemberLogged"));
        return shown;
    }
}
