/*
 * Shows a report-type menu with a toolbar, a navigation drawer and two buttons that open the
 * commission report and activity report screens. Drawer taps arrive through onDrawerItemSelected
 * and are routed by position in displayView, and most of them act only when
 * Util.checkNetworkStatus returns true. Back handling depends on the isMemberLogged preference,
 * read once in onCreate. Logged-out users leave on the first press. Logged-in users must press
 * back twice within two seconds, which also stores APP_EXIT as true.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.constant.UIUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.fragment.FragmentDrawer;
import com.fensaro.vanguard.employee.utils.TouchPointUtil;

/**
 * <h1>SelectReportTypeActivity</h1>
 * <p>
 * <b>Description</b>: Activity contains a select report type page
 */
public class SelectReportTypeActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener{

    private boolean loggedInStatus;
    private Button mLlCommissionReport;
    private Button mLlActivtyReport;
    private FragmentDrawer drawerFragment;
    protected CSIPreferences csiPrefs;
    private boolean doubleBackToExitPressedOnce;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_select_report_type);
        Toolbar mToolbar = (Toolbar) findViewById (R.id.toolbar);
        setSupportActionBar (mToolbar);
        csiPrefs = new CSIPreferences (SelectReportTypeActivity.this);
        // Read once here, so onBackPressed does not see later changes to the preference while this
        // screen is open.
        loggedInStatus = csiPrefs.getBoolean ("isMemberLogged");
        getSupportActionBar().setDisplayHomeAsUpEnabled (true);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById (R.id.fragment_navigation_drawer);
        // The drawer fragment must be found and set up with the DrawerLayout and toolbar before
        // the listener is attached.
        drawerFragment.setUp (R.id.fragment_navigation_drawer, (DrawerLayout) findViewById (R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener (SelectReportTypeActivity.this);
        // The title text is wrapped in a font tag whose color is the resource's int value,
        // rendered through Html.fromHtml.
        getSupportActionBar().setTitle (Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white) + "'>"+getString(R.string.lbl_select_report_type)+ "</font>"));

        /*Opens the commission report screen.*/
        mLlCommissionReport = (Button)findViewById (R.id.ll_commission_report);
        // UIUtils.getButtonShape is applied to each button before its click listener is set.
        UIUtils.getButtonShape(mLlCommissionReport);
        mLlCommissionReport.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (SelectReportTypeActivity.this, CommissionReportActivity.class);
                startActivity (intent);
            }
        });

        /*Opens the activity report screen.*/
        mLlActivtyReport = (Button)findViewById (R.id.ll_activity_report);
        UIUtils.getButtonShape(mLlActivtyReport);
        mLlActivtyReport.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (SelectReportTypeActivity.this, ActivityReportsActivity.class);
                startActivity (intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // No menu resource is inflated here; returning true only lets the menu be shown.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting on resume means a back press made before the screen was paused does not count
        // toward the double-press exit.
        doubleBackToExitPressedOnce = false;
        String action = getIntent().getAction();
        // Clear the creation action once it has been seen
        if (action != null && action.equals (getResources().getString (R.string.activity_creation))) {
            getIntent().setAction (null);
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        boolean result = false;

        // Only the toolbar's home button is handled; any other item returns false, leaving it to
        // the framework.
        if (item.getItemId () == android.R.id.home) {
            finish();
            result = true;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Logged-out users leave on the first press.
        if(!loggedInStatus)
        {
            finish();
        }
        else
        {
            if (doubleBackToExitPressedOnce)
            {
                // Second back press within the delay exits the app
                csiPrefs.addOrUpdateBoolean ("APP_EXIT", true);
                finish();
            }
            else
            {
                // The first press arms the flag, shows a toast and disarms the flag after 2000 ms.
                // Presses 1.5 s apart therefore exit, while presses 3 s apart only show the toast
                // twice.
                doubleBackToExitPressedOnce = true;
                if(loggedInStatus) {
                    Toast.makeText (this, getString (R.string.msg_for_app_exit), Toast.LENGTH_SHORT).show();
                    // The no-argument Handler binds to the current thread's looper, so the reset
                    // runs on the UI thread that handles back presses.
                    new Handler().postDelayed (new Runnable() {

                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        }
    }

    @Override
    public void onDrawerItemSelected (View view, int position) {
        displayView (position);
    }

    /**
     * Opens the screen for the selected Navigation Drawer item
     *
     * @param position position of item
     */
    private void displayView (int position) {
        // Positions 0 to 3 and 5 act only when the network check passes; otherwise the tap does
        // nothing. Positions 0 to 3 also finish this screen, while 5 and 6 leave it on the back
        // stack. Position 4 and unknown positions fall to default and do nothing.
        switch (position) {
            case 0:
                if (Util.checkNetworkStatus (SelectReportTypeActivity.this)) {
                    Intent intent = new Intent (SelectReportTypeActivity.this, MainActivity.class);
                    startActivity (intent);
                    finish();
                }
                break;
            case 1:
                if (Util.checkNetworkStatus (SelectReportTypeActivity.this)) {
                    // The scheduler opens with viewType set to dayView.
                    startActivity (new Intent (SelectReportTypeActivity.this, SchedulerActivity.class).putExtra ("viewType","dayView"));
                    finish();
                }
                break;
            case 2:
                if (Util.checkNetworkStatus (SelectReportTypeActivity.this)) {
                    // Positions 2, 3 and 5 send a TouchPointUtil event named for the destination
                    // before starting it.
                    TouchPointUtil.getToTangoTouchEvent (SelectReportTypeActivity.this, "MobileEmployee__MM_Provider_Availability");
                    startActivity (new Intent (SelectReportTypeActivity.this, ProviderAvailabilityActivity.class));
                    finish();
                }
                break;
            case 3:
                if (Util.checkNetworkStatus (SelectReportTypeActivity.this)) {
                    TouchPointUtil.getToTangoTouchEvent (SelectReportTypeActivity.this,"MobileEmployee__MM_Account_Series_Sales");
                    Intent intent = new Intent (SelectReportTypeActivity.this, PurchaseSeriesSalesActivity.class);
                    startActivity (intent);
                    finish();
                }
                break;
            case 5:
                if (Util.checkNetworkStatus (SelectReportTypeActivity.this)) {
                    TouchPointUtil.getToTangoTouchEvent (SelectReportTypeActivity.this, "MobileEmployee__MM_Account_Change_Password");
                    startActivity (new Intent (SelectReportTypeActivity.this, ChangePasswordActivity.class));
                }
                break;
            case 6:
                startActivity (new Intent (SelectReportTypeActivity.this, AboutAppActivity.class));
                break;

            case 7:
                // Clears the login flag before starting LoginActivity. NEW_TASK together with
                // CLEAR_TASK removes every activity in the current task, so back cannot return
                // here.
                new CSIPreferences (SelectReportTypeActivity.this).addOrUpdateBoolean ("isMemberLogged", false);
                startActivity (new Intent (SelectReportTypeActivity.this, LoginActivity.class).addFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
            default:
                break;
        }
    }


}
