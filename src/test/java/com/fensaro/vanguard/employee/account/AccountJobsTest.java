package com.fensaro.vanguard.employee.account;

import static com.fensaro.vanguard.employee.TestSupport.openLogin;
import static com.fensaro.vanguard.employee.TestSupport.submitLogin;
import static com.fensaro.vanguard.employee.TestSupport.text;
import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.constant.AlarmReceiver;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.activity.AboutAppActivity;
import com.fensaro.vanguard.employee.ui.activity.ChangePasswordActivity;
import com.fensaro.vanguard.employee.ui.activity.ForgotPasswordActivity;
import com.fensaro.vanguard.employee.ui.activity.LoginActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.StandIns;

/** Sign-in and account (issue 5): each job from the program's start, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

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
        StandIns.version().setMinorVersion("1.1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String update = app.getString(R.string.err_msg_for_new_version);
        waitUntil(() -> update.equals(dialogMessage()));
        closeDialog();
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInReachesMainWithTheEmployeeStoredAndTheDailyAlarmSet() {
        Intent main = submitLogin(openLogin(), "jsmith", "Passw0rd!");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("7", prefs.getString("EmployeeId"));
        assertEquals("Jane Smith", prefs.getString("EmployeeName"));
        assertEquals("jsmith", prefs.getString("UserName"));
        assertEquals("1", prefs.getString("SiteId"));
        assertEquals("1", prefs.getString("home_site"));
        assertTrue(prefs.getBoolean("isMemberLogged"));
        assertTrue(prefs.getBoolean("AllowEmployeeGCPayment"));
        assertEquals("7", StandIns.state().find("EmployeeTicket", "ticket",
                prefs.getString("EmployeeAuthTicket")).get("employeeId"));
        assertEquals(StandIns.state().find("Employee", "employeeId", "7").get("image"), prefs.getString("ProfileImage"));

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
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.et_fp_user_name)).setText("jsmith");
        forgot.findViewById(R.id.btn_fp_submit).performClick();
        String done = app.getString(R.string.msg_forgot_password_success);
        waitUntil(() -> done.equals(dialogMessage()));

        Map<String, String> reset = StandIns.state().find("PasswordReset", "userName", "jsmith");
        assertEquals(reset.get("password"), StandIns.state().find("Employee", "employeeId", "7").get("password"));
        closeDialog();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void changePasswordShowsTheRulesAndTheNextLoginNeedsTheNewCredentials() {
        submitLogin(openLogin(), "jsmith", "Passw0rd!");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertEquals("jsmith", text(change, R.id.et_cp_user_name));

        change.findViewById(R.id.iv_info).performClick();
        waitUntil(() -> dialogMessage() != null);
        assertEquals("A password must be at least 8 characters long and contain at least 1 digit and 1 capital letter.",
                dialogMessage());
        closeDialog();

        fill(change, "jane.smith", "Passw0rd!", "N3wSecret", "N3wSecret");
        change.findViewById(R.id.btn_cp_save).performClick();
        String changed = app.getString(R.string.msg_for_changed_password);
        waitUntil(() -> changed.equals(dialogMessage()));
        closeDialog();
        assertTrue(change.isFinishing());
        assertEquals("jane.smith", StandIns.state().find("Employee", "employeeId", "7").get("userName"));

        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("jsmith");
        ((EditText) login.findViewById(R.id.et_password)).setText("Passw0rd!");
        login.findViewById(R.id.btn_login).performClick();
        String wrong = app.getString(R.string.login_local_msg);
        waitUntil(() -> wrong.equals(dialogMessage()));
        closeDialog();
        Intent main = submitLogin(login, "jane.smith", "N3wSecret");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndTheServiceAddresses() {
        MainActivity main = mainScreen();
        drawerItem(main, 6);
        AboutAppActivity about = next(main, AboutAppActivity.class);
        assertEquals("Version Number : 1.0", text(about, R.id.tv_version));
        assertEquals("Endpoint URL : " + app.getString(R.string.endpointurl), text(about, R.id.tv_endpoint_url));
        assertEquals("Credit Card REST URL : " + app.getString(R.string.Credit_Card_Url),
                text(about, R.id.tv_creditcard_url));
    }

    @Test
    public void logOutFromTheDrawerGoesBackToLoginWithTheStackCleared() {
        MainActivity main = mainScreen();
        drawerItem(main, 7);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(main.isFinishing());
        assertFalse(prefs.getBoolean("isMemberLogged"));
    }

    @Test
    public void dailyAlarmRefreshesTheOlsSettings() {
        submitLogin(openLogin(), "jsmith", "Passw0rd!");
        StandIns.state().delete("OLSSetting", "siteId", "1", "key", "AllowEmployeeGCPayment");
        StandIns.state().insert("OLSSetting", "siteId", "1", "key", "AllowEmployeeGCPayment", "value", "false");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitUntil(() -> {
            TestSupport.runStartedServices();
            return !prefs.getString("LastOLSUpdatedTime").isEmpty();
        });
        assertFalse(prefs.getBoolean("AllowEmployeeGCPayment"));
    }

    @Test
    public void loginSendsItsTouchPoint() {
        submitLogin(openLogin(), "jsmith", "Passw0rd!");
        waitUntil(() -> StandIns.touchPoints().eventTypes().contains("MobileEmployee__MM_Login"));
        Map<String, String> event = StandIns.touchPoints().events().get(0);
        assertEquals(app.getString(R.string.app_name), event.get("CompanyName"));
        assertEquals("Android", event.get("OSPlatform"));
    }

    /** The signed-in main screen. */
    private MainActivity mainScreen() {
        Intent intent = submitLogin(openLogin(), "jsmith", "Passw0rd!");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static void drawerItem(Activity activity, int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.lv_drawer);
        drawer.performItemClick(null, position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The activity that from started, created as the host would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void fill(ChangePasswordActivity change, String userName, String current, String newPassword, String confirm) {
        ((EditText) change.findViewById(R.id.et_cp_user_name)).setText(userName);
        ((EditText) change.findViewById(R.id.et_current_pwd)).setText(current);
        ((EditText) change.findViewById(R.id.et_cp_new_pwd)).setText(newPassword);
        ((EditText) change.findViewById(R.id.et_cp_cnew_pwd)).setText(confirm);
    }

    /** The message of the CustomDialog showing now, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof CustomDialog) || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.textView_dialog_message)).getText().toString();
    }

    /** Taps the CustomDialog's left (OK) button. */
    public static void closeDialog() {
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.DIALOG_ACTION_LEFT).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
