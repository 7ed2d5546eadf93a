package com.fensaro.vanguard.employee.account;

import static com.fensaro.vanguard.employee.TestSupport.openLogin;
import static com.fensaro.vanguard.employee.TestSupport.submitLogin;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static com.fensaro.vanguard.employee.account.AccountJobsTest.closeDialog;
import static com.fensaro.vanguard.employee.account.AccountJobsTest.dialogMessage;
import static com.fensaro.vanguard.employee.account.AccountJobsTest.fill;
import static com.fensaro.vanguard.employee.account.AccountJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.constant.MyService;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.activity.ChangePasswordActivity;
import com.fensaro.vanguard.employee.ui.activity.ForgotPasswordActivity;
import com.fensaro.vanguard.employee.ui.activity.LoginActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.SoapBackend;
import stubs.StandIns;

/** The rules, branches and error paths the sign-in and account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CSIPreferences prefs = new CSIPreferences(app);

    @Before
    public void setUp() {
        TestSupport.startApp();
    }

    @Test
    public void anEqualOrOlderServiceVersionLetsLoginGoOn() {
        for (String version : new String[] {"1.0", "0.9"}) {
            StandIns.version().setMinorVersion(version);
            LoginActivity login = openLogin();
            assertNull(version, dialogMessage());
            assertFalse(version, login.isFinishing());
        }
        StandIns.version().setMinorVersion("1.0.1");
        Robolectric.buildActivity(LoginActivity.class).setup();
        String update = app.getString(R.string.err_msg_for_new_version);
        waitUntil(() -> update.equals(dialogMessage()));
    }

    @Test
    public void anEmptyFieldStopsTheLoginBeforeAnyRequest() {
        LoginActivity login = openLogin();
        String message = app.getString(R.string.err_msg_for_login_screen);
        String[][] cases = {{"", ""}, {"jsmith", ""}, {"", "Passw0rd!"}};
        for (String[] credentials : cases) {
            ((EditText) login.findViewById(R.id.et_user_name)).setText(credentials[0]);
            ((EditText) login.findViewById(R.id.et_password)).setText(credentials[1]);
            login.findViewById(R.id.btn_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(credentials[0] + "/" + credentials[1], message, dialogMessage());
            closeDialog();
        }
        assertTrue(StandIns.state().rows("EmployeeTicket").isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theWrongPasswordTextIsSwappedAndOtherServiceMessagesShownAsSent() {
        LoginActivity login = openLogin();
        assertEquals(app.getString(R.string.login_local_msg), refusedLogin(login, "jsmith", "wrong"));
        assertFalse(prefs.getBoolean("isMemberLogged"));

        prefs.addOrUpdateString("ConsumerAuthTicket", "expired");
        assertEquals(SoapBackend.INVALID_CONSUMER_TICKET, refusedLogin(login, "jsmith", "Passw0rd!"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmployeeWithoutTheSchedulerPermissionStaysOnLogin() {
        LoginActivity login = openLogin();
        assertEquals(app.getString(R.string.msg_for_ols_permission), refusedLogin(login, "bjones", "Passw0rd!"));
        assertFalse(prefs.getBoolean("isMemberLogged"));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resettingAnUnknownUserNameShowsTheServicesError() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forgetpassword).performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.et_fp_user_name)).setText("nobody");
        forgot.findViewById(R.id.btn_fp_submit).performClick();
        waitUntil(() -> dialogMessage() != null);
        assertEquals("There is no employee with the user name nobody.", dialogMessage());
        assertTrue(StandIns.state().rows("PasswordReset").isEmpty());
        closeDialog();
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void changePasswordChecksItsFieldsBeforeAnyRequest() {
        ChangePasswordActivity change = changeScreen();
        fill(change, "jsmith", "", "N3wSecret", "N3wSecret");
        assertEquals(app.getString(R.string.err_msg_for_change_password), save(change));
        closeDialog();
        fill(change, "jsmith", "Passw0rd!", "N3wSecret", "N3wSecreT");
        assertEquals(app.getString(R.string.err_msg_for_mismatch_password), save(change));
        assertEquals("Passw0rd!", StandIns.state().find("Employee", "employeeId", "7").get("password"));
    }

    @Test
    public void changePasswordShowsTheServicesRefusals() {
        ChangePasswordActivity change = changeScreen();
        fill(change, "jsmith", "Passw0rd!", "short1A", "short1A");
        assertEquals("The password must be at least 8 characters long.", answer(change));
        closeDialog();
        fill(change, "jsmith", "Passw0rd", "N3wSecret", "N3wSecret");
        assertEquals(app.getString(R.string.msg_wrong_current_pass), answer(change));
        assertEquals("Passw0rd!", StandIns.state().find("Employee", "employeeId", "7").get("password"));
        assertFalse(change.isFinishing());
    }

    @Test
    public void reconnectingRefreshesTheSettingsOnlyADayAfterTheLastRefresh() throws Exception {
        submitLogin(openLogin(), "jsmith", "Passw0rd!");
        StandIns.state().delete("OLSSetting", "siteId", "1", "key", "AllowPayments");
        StandIns.state().insert("OLSSetting", "siteId", "1", "key", "AllowPayments", "value", "false");
        SimpleDateFormat stored = new SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss", Locale.ENGLISH);
        long hour = 60 * 60 * 1000L;

        for (String last : new String[] {"0", stored.format(new Date(System.currentTimeMillis() - 23 * hour))}) {
            prefs.addOrUpdateString("LastOLSUpdatedTime", last);
            reconnect();
            assertNull(last, shadowOf(app).getNextStartedService());
        }

        prefs.addOrUpdateString("LastOLSUpdatedTime", stored.format(new Date(System.currentTimeMillis() - 25 * hour)));
        reconnect();
        Intent started = shadowOf(app).peekNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        TestSupport.runStartedServices();
        waitUntil(() -> !prefs.getBoolean("AllowPayments"));
        // The refresh records when it ran, on the 24-hour clock the next check reads
        long ran = stored.parse(prefs.getString("LastOLSUpdatedTime")).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - ran) < 5 * 60 * 1000L);
    }

    private void reconnect() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChangePasswordActivity changeScreen() {
        Intent main = submitLogin(openLogin(), "jsmith", "Passw0rd!");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    /** Taps Save and returns the message shown straight away. */
    private static String save(ChangePasswordActivity change) {
        change.findViewById(R.id.btn_cp_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialogMessage();
    }

    /** Taps Save and returns the message shown once the stand-in answered. */
    private static String answer(ChangePasswordActivity change) {
        change.findViewById(R.id.btn_cp_save).performClick();
        waitUntil(() -> dialogMessage() != null);
        return dialogMessage();
    }

    /** Logs in with credentials the app turns down; returns the message shown, closing it. */
    private static String refusedLogin(LoginActivity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> dialogMessage() != null);
        String message = dialogMessage();
        closeDialog();
        return message;
    }
}
