package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.ConstUtils;
import com.fensaro.vanguard.employee.constant.TouchPointConstants;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;
import com.fensaro.vanguard.employee.dataobjects.response.GetSiteBySiteId;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.GetAllowedSitesPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetSiteBySiteIdPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.GetAllowedSitesInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetSiteBySiteIdInteractorImpl;
import com.fensaro.vanguard.employee.ui.fragment.DayOfWeekFragment;
import com.fensaro.vanguard.employee.ui.fragment.FragmentDrawer;
import com.fensaro.vanguard.employee.ui.fragment.SpecificDateFragment;
import com.fensaro.vanguard.employee.ui.fragment.TemplatesFragment;
import com.fensaro.vanguard.employee.utils.TouchPointUtil;
import com.fensaro.vanguard.employee.viewlisteners.GetAllowedSitesViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSiteBySiteIdViewListener;

import java.util.ArrayList;

/**
 * The provider's availability for one site, in three tabs: weekly availability by day of week,
 * availability on specific dates, and templates. Each tab is a fragment that loads in its
 * onCreateView for getSelectedSiteID(); the edit screens they open just finish, so the current tab
 * is built again on return and after a site change.
 */
public class ProviderAvailabilityActivity extends AppCompatActivity implements View.OnClickListener,
        FragmentDrawer.FragmentDrawerListener, GetAllowedSitesViewListener, GetSiteBySiteIdViewListener {

    private static final int TAB_DAY_OF_WEEK = 0;
    private static final int TAB_SPECIFIC_DATE = 1;
    private static final int TAB_TEMPLATES = 2;

    private static final String STATE_SITE_ID = "selectedSiteID";
    private static final String STATE_SITE = "selectedSite";
    private static final String STATE_TAB = "currentTab";

    private String mSelectedSiteID = "";
    private String mSelectedSite = "";
    private int mCurrentTab = TAB_DAY_OF_WEEK;
    /**
     * Set when the shown tab has to load again (back from an edit screen, or a new site); acted on
     * once the activity is resumed, when fragment transactions are safe.
     */
    private boolean mReloadTab;
    private boolean loggedInStatus;
    private boolean doubleBackToExitPressedOnce;

    private CSIPreferences mCSIPreferences;
    private TextView mTvSite;
    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_availability);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white)
                + "'>" + getString(R.string.hdr_provider_availability) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);

        mCSIPreferences = new CSIPreferences(this);
        loggedInStatus = mCSIPreferences.getBoolean("isMemberLogged");

        mTvSite = (TextView) findViewById(R.id.tv_prov_site);
        RelativeLayout siteRow = (RelativeLayout) findViewById(R.id.rl_prov_site);
        siteRow.setOnClickListener(this);
        mTabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_day_of_week),
                (TextView) findViewById(R.id.tv_tab_specific_date), (TextView) findViewById(R.id.tv_tab_templates)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }

        if (savedInstanceState != null) {
            // The fragment manager brings the shown tab back by itself; only the choices are restored.
            mSelectedSiteID = savedInstanceState.getString(STATE_SITE_ID, "");
            mSelectedSite = savedInstanceState.getString(STATE_SITE, "");
            mCurrentTab = savedInstanceState.getInt(STATE_TAB, TAB_DAY_OF_WEEK);
            mTvSite.setText(mSelectedSite);
            markTab(mCurrentTab);
        } else {
            // The home site is the starting choice; it has to be set before the first tab loads.
            mSelectedSiteID = mCSIPreferences.getString("home_site");
            getSiteName(mSelectedSiteID);
            showTab(TAB_DAY_OF_WEEK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_SITE_ID, mSelectedSiteID);
        outState.putString(STATE_SITE, mSelectedSite);
        outState.putInt(STATE_TAB, mCurrentTab);
    }

    /**
     * Read by DayOfWeekFragment, SpecificDateFragment and TemplatesFragment when they load.
     */
    public String getSelectedSiteID() {
        return mSelectedSiteID;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_prov_site:
                if (Util.checkNetworkStatus(this)) {
                    CSIApp.getInstance().showProgressDialog("Loading..", this, false);
                    new GetAllowedSitesPresenterImpl(this, new GetAllowedSitesInteractorImpl(new CommuncationHelper()))
                            .getAllowedSiteList(ConstUtils.ALLOW_SITE);
                }
                break;
            case R.id.tv_tab_day_of_week:
                selectTab(TAB_DAY_OF_WEEK);
                break;
            case R.id.tv_tab_specific_date:
                selectTab(TAB_SPECIFIC_DATE);
                break;
            case R.id.tv_tab_templates:
                selectTab(TAB_TEMPLATES);
                break;
            default:
                break;
        }
    }

    private void selectTab(int tab) {
        if (tab != mCurrentTab) {
            showTab(tab);
        }
    }

    /**
     * Puts a new fragment for the tab in the container, so it loads for the current site.
     */
    private void showTab(int tab) {
        mCurrentTab = tab;
        markTab(tab);
        Fragment fragment;
        if (tab == TAB_SPECIFIC_DATE) {
            fragment = new SpecificDateFragment();
        } else if (tab == TAB_TEMPLATES) {
            fragment = new TemplatesFragment();
        } else {
            fragment = new DayOfWeekFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.provider_availability_container, fragment)
                .commitAllowingStateLoss();
    }

    private void markTab(int tab) {
        for (int i = 0; i < mTabs.length; i++) {
            if (i == tab) {
                mTabs[i].setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                mTabs[i].setTextColor(getResources().getColor(R.color.color_white));
            } else {
                mTabs[i].setBackgroundColor(getResources().getColor(R.color.color_white));
                mTabs[i].setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mReloadTab = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConstUtils.RESULT_SITE && resultCode == RESULT_OK && data != null) {
            mSelectedSite = data.getStringExtra("selectedSite");
            mSelectedSiteID = data.getStringExtra("selectedSiteID");
            mTvSite.setText(mSelectedSite);
            mReloadTab = true;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mReloadTab) {
            mReloadTab = false;
            showTab(mCurrentTab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doubleBackToExitPressedOnce = false;
    }

    // Site name for the site row; the tabs do not wait for it.
    private void getSiteName(String siteId) {
        if (Util.checkNetworkStatus(this)) {
            new GetSiteBySiteIdPresenterImpl(this, new GetSiteBySiteIdInteractorImpl(new CommuncationHelper()))
                    .getSiteBySiteId(siteId);
        }
    }

    @Override
    public void onGetSitesBySiteIdSuccess(GetSiteBySiteId site) {
        if (site != null && site.getSiteName() != null) {
            mSelectedSite = site.getSiteName();
            mTvSite.setText(mSelectedSite);
        }
    }

    @Override
    public void onNetworkErrorGetSiteBySiteId() {
    }

    @Override
    public void showErrorMessageGetSiteBySiteId(String message) {
    }

    @Override
    public void onGetAllowedSitesSuccess(ArrayList<GetAllowedSiteList> sites) {
        CSIApp.getInstance().dismissProgressDialog();
        Intent chooseSiteIntent = new Intent(this, SelectSiteActivity.class);
        chooseSiteIntent.putExtra(getResources().getString(R.string.calling_activity), ConstUtils.PROVIDER_ACTIVITY_NAME);
        chooseSiteIntent.putExtra(getResources().getString(R.string.allowed_site_list), sites);
        // The chooser marks this site and compares it with each row, so it must not be null.
        chooseSiteIntent.putExtra("PSSSelectedSite", mSelectedSiteID != null ? mSelectedSiteID : "");
        startActivityForResult(chooseSiteIntent, ConstUtils.RESULT_SITE);
    }

    @Override
    public void onNetworkErrorGetSites() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetSites(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!loggedInStatus) {
            finish();
        } else if (doubleBackToExitPressedOnce) {
            // A second Back within two seconds leaves the app.
            mCSIPreferences.addOrUpdateBoolean("APP_EXIT", true);
            finish();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.msg_for_app_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * The drawer items of every area; item 2 is this screen.
     */
    private void displayView(int position) {
        Intent intent;
        switch (position) {
            case 0:
                if (Util.checkNetworkStatus(this)) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            case 1:
                if (Util.checkNetworkStatus(this)) {
                    intent = new Intent(this, SchedulerActivity.class);
                    intent.putExtra(ConstUtils.VIEWTYPE, ConstUtils.DAYVIEW);
                    startActivity(intent);
                    finish();
                }
                break;
            case 3:
                if (Util.checkNetworkStatus(this)) {
                    TouchPointUtil.getToTangoTouchEvent(this, TouchPointConstants.SERIES_SALES_ACTION);
                    startActivity(new Intent(this, PurchaseSeriesSalesActivity.class));
                    finish();
                }
                break;
            case 4:
                if (Util.checkNetworkStatus(this)) {
                    TouchPointUtil.getToTangoTouchEvent(this, TouchPointConstants.REPORTS_ACTION);
                    startActivity(new Intent(this, SelectReportTypeActivity.class));
                    finish();
                }
                break;
            case 5:
                if (Util.checkNetworkStatus(this)) {
                    TouchPointUtil.getToTangoTouchEvent(this, TouchPointConstants.CHANGE_PASSWORD_ACTION);
                    startActivity(new Intent(this, ChangePasswordActivity.class));
                }
                break;
            case 6:
                startActivity(new Intent(this, AboutAppActivity.class));
                break;
            case 7:
                // Logging out clears the task, so Back cannot return here.
                mCSIPreferences.addOrUpdateBoolean("isMemberLogged", false);
                intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
