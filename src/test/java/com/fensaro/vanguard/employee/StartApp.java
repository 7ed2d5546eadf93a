package com.fensaro.vanguard.employee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensaro.vanguard.employee.ui.activity.LoginActivity;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test: the suite leaves it out). Starts the stand-ins, runs LoginActivity with
 * Robolectric as its host, signs in with the seeded employee (or -Dusername / -Dpassword) and
 * prints what each screen shows. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestSupport.startApp();
        LoginActivity login = TestSupport.openLogin();
        show(login);
        // -Dusername and -Dpassword override the seeded employee.
        Intent main = TestSupport.submitLogin(login, System.getProperty("username", "jsmith"),
                System.getProperty("password", "Passw0rd!"));
        for (String viewType : new String[]{"dayView", "listView"}) {
            // Each screen gets its own copy of the Intent, with only its own viewType extra.
            show(Robolectric.buildActivity(MainActivity.class,
                    new Intent(main).putExtra("viewType", viewType)).setup().get());
        }
    }

    /** Prints the screen's title and the texts it shows, once the answers have come in. */
    private static void show(Activity activity) {
        // With no condition to wait for, the looper runs for a fixed 2 s, with sleeps that let
        // background answers arrive.
        long until = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // If interrupted, returns without printing.
                return;
            }
        }
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views and everything under them are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons and edit fields print here; a TextView with empty
        // text prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
