package com.fensaro.vanguard.employee;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.StandIns;

/** What the tests share: the stand-ins, the host's part for started services, waiting for answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Fresh stand-ins, then the app's own start: the AuthService that CSIApp starts, run as the host would. */
    public static void startApp() {
        StandIns.reset();
        // The order matters: the services CSIApp started only run here, and the ticket below is
        // stored by the AuthService.
        runStartedServices();
        CSIPreferences prefs = new CSIPreferences(RuntimeEnvironment.getApplication());
        // The version check and login need this ticket.
        waitUntil(() -> !prefs.getString("ConsumerAuthTicket").isEmpty());
    }

    /** The seeded employee signs in; returns the Intent that starts MainActivity. */
    public static Intent signIn() {
        return signIn("jsmith", "Passw0rd!");
    }

    public static Intent signIn(String userName, String password) {
        startApp();
        return submitLogin(openLogin(), userName, password);
    }

    /** Types the credentials on the login screen and taps Login; returns the Intent it starts. */
    public static Intent submitLogin(LoginActivity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** LoginActivity, once its version check has answered (its progress dialog is gone). */
    public static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> {
            // Only the latest dialog is checked; null means none was shown.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
        return login;
    }

    /** Robolectric does not run a started service by itself: do the host's part. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        Intent intent;
        // Drains the list, including services that a service started while running here.
        while ((intent = app.getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(
                        intent.getComponent().getClassName());
                // startCommand gets flags 0 and start id 1, as for a first start.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Volley delivers on the main looper: run it until the condition holds, or fail after 15 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper runs before each check, so answers already posted are delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds at the
            // deadline still passes.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for an answer");
            }
            try {
                // The sleep gives the threads that fetch answers time to post them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
