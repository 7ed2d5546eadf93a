/*
 * Drives the employee booking screen as a chain of pickers: site, then service, then an optional
 * resource, then duration, and finally a day view of the chosen day. It opens either as a new
 * schedule (an intent with "viewType") or to move an existing booking (an intent with
 * "Reschedule"). Each pick starts a presenter request, and its success callback fetches the next
 * list or opens a chooser screen. Those screens report back through onActivityResult, and the
 * values are read from CSIPreferences. The result handlers clear every later step, and the
 * preference flags decide whether a response should open the next chooser. Reschedule mode fills
 * all steps from the booking and sends the changed booking from the reschedule button.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.CalenderUtils;
import com.fensaro.vanguard.employee.constant.UIUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.data.ScheduleModelItems;
import com.fensaro.vanguard.employee.dataobjects.request.RescheduleReservationRequest;
import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;
import com.fensaro.vanguard.employee.dataobjects.response.EmpRescheduleReservation;
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;
import com.fensaro.vanguard.employee.dataobjects.response.GetEmployeeSecurityPermissions;
import com.fensaro.vanguard.employee.dataobjects.response.GetFacilityMgtTimeDurations;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceList;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceSetupResponse;
import com.fensaro.vanguard.employee.dataobjects.response.GetSiteBySiteId;
import com.fensaro.vanguard.employee.dataobjects.response.Resources;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.EmpReschReservPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetAllowedSitesPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetEmployeeSecurityPermissionsPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetFacilityMgtTimeDurationsPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetResourceListPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetServiceListPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetServiceSetupPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetSiteBySiteIdPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.EmpRescheduleResrvServiceInteractor;
import com.fensaro.vanguard.employee.services.impl.GetAllowedSitesInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetEmployeeSecurityPermissionsInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetFacilityMgtTimeDurationsInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetResourceListInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetServiceListInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetServiceSetupInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetSiteBySiteIdInteractorImpl;
import com.fensaro.vanguard.employee.ui.fragment.FragmentDrawer;
import com.fensaro.vanguard.employee.ui.fragment.ListViewFragment;
import com.fensaro.vanguard.employee.ui.fragment.ResourceViewFragment;
import com.fensaro.vanguard.employee.ui.fragment.WeekViewFragment;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.utils.TouchPointUtil;
import com.fensaro.vanguard.employee.viewlisteners.EmpReschReservViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetAllowedSitesViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetEmployeeSecurityPermissionsViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetFacilityMgtTimeDurationsViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetMemberSearchListViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetResourcesListViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetServiceListViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetServiceSetupView;
import com.fensaro.vanguard.employee.viewlisteners.GetSiteBySiteIdViewListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Callback interfaces let each presenter report success, network error or server error straight
 * back to this activity. Several requests run as chains, where one callback starts the next
 * request, so the fields below carry state between callbacks rather than being passed along.
 */
public class SchedulerActivity extends AppCompatActivity implements View.OnClickListener, GetServiceSetupView, CustomDialog.OnDialogActionListener, EmpReschReservViewListener, FragmentDrawer.FragmentDrawerListener, GetServiceListViewListener, GetResourcesListViewListener, GetFacilityMgtTimeDurationsViewListener, GetSiteBySiteIdViewListener, GetAllowedSitesViewListener, GetMemberSearchListViewListener, GetEmployeeSecurityPermissionsViewListener {

    /**
     * The day being shown. The day-stepping methods replace it, and setUIDataForRescheduler sets
     * it from the booking's start time.
     */
    private Calendar date;
    /**
     * Upper bound for nextDay. setUI first sets it 21 days ahead, but onCreate then replaces it
     * with 179 days ahead from now, and that later value is the one in force.
     */
    private Calendar maxDateDisplay;
    private ResourceViewFragment mResourceViewFragment;
    private ListViewFragment mListViewFragment;
    private WeekViewFragment mWeekViewFragment;
    private String mDisplayDateViewType;
    /**
     * Site name as it was last read from the "UserSelectedSite" preference. getIdOfSelectedSite
     * uses it to look up the id by name.
     */
    private String selectedSite = "";
    private String homeSiteId;
    /**
     * Site id sent in the service and resource requests. It starts as the home site and changes
     * when a picked site name matches an entry in siteList.
     */
    private String selectedSiteID = "";
    private String selectedService = "";
    /**
     * GUID of the current service. Empty means none is picked yet, and onGetServiceListSuccess
     * then takes the first service in the list.
     */
    private String selectedServiceGuid = "";
    private String selectedDuration = "";
    /**
     * Sites from the last allowed-sites response. Entry i is paired by index with entry i of
     * permissionList when the site chooser list is built.
     */
    private ArrayList<GetAllowedSiteList> siteList = new ArrayList<>();
    private ArrayList<GetServiceList> serviceList = new ArrayList<>();
    private ArrayList<GetFacilityMgtTimeDurations> durationList = new ArrayList<>();
    private ArrayList<Resources> resourcesList;
    private String selectedResource = "";
    private String scheduleGuid = "";
    /**
     * Permissions from the last security-permissions response, requested for the ids in siteList
     * and read by the same index as siteList.
     */
    private ArrayList<GetEmployeeSecurityPermissions> permissionList = new ArrayList<>();
    private FrameLayout container;
    private ArrayList<GetMemberSearchList> memberList;
    private Button mBtnAddMember;
    private Button mBtnReschedule;
    private TextView mTxtViewResource, mTxtViewSite, mTxtViewService, mTxtViewDuration;
    private RelativeLayout mLayout_resource, mRelLaySite, mRelLayServices, mRelLayDurations;
    private LinearLayout mLLFragment, mLin_main;
    private CSIPreferences mCSIPreferences;
    private boolean isReschedule;
    private CreatedSchedule mScheduleDetails;
    /**
     * True from the reschedule launch until the first service-setup chain ends. That end then
     * fills the screen from the booking instead of opening the service chooser.
     */
    private boolean isRescheduleFirstLaunch;
    /**
     * Set by the first back press while logged in. A second press within 2000 ms exits, and a
     * delayed runnable clears it after that window.
     */
    private boolean doubleBackToExitPressedOnce;
    private boolean loggedInStatus;
    private Toolbar mToolbar;
    /**
     * Index of the service whose setup times are being requested. -1 means the chain has not
     * started, since callGetserviceSetupForTearDownTime increments before it reads.
     */
    private int serviceSetupCount = -1;
    private FragmentDrawer drawerFragmentScheduler;
    /**
     * mScheduleDialog shows reschedule messages. mSchedulerDialog shows the service-list messages.
     */
    private CustomDialog mScheduleDialog, mSchedulerDialog ;
    /**
     * True from onCreate until the first onPause or onStop. Returning from a chooser screen pauses
     * this activity, so the flag is false for later responses.
     */
    private boolean isActivityLaunchedNow;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setUI must run before the rest of onCreate, because it creates mCSIPreferences and looks
        // up every view that the branches below use.
        super.onCreate(savedInstanceState);
        isActivityLaunchedNow = true;
        setContentView(R.layout.activity_scheduler);
        setUI();

        // Read once here; onBackPressed uses it to choose between a plain finish and the
        // double-press exit.
        loggedInStatus = mCSIPreferences.getBoolean("isMemberLogged");
        maxDateDisplay = Calendar.getInstance();
        // Replaces the 21-day bound from setUI. The "Date" extra is independent of this bound.
        maxDateDisplay.add(Calendar.DATE, 179);

        if (getIntent().hasExtra("viewType")) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(getString(R.string.hdr_scheduler));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerFragmentScheduler = (FragmentDrawer)
                    getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer_commission);
            // The navigation drawer is set up only for the new-schedule launch. In reschedule mode
            // drawerFragmentScheduler stays null.
            drawerFragmentScheduler.setUp(R.id.fragment_navigation_drawer_commission, (DrawerLayout) findViewById(R.id.drawer_layout_commission), mToolbar);
            drawerFragmentScheduler.setDrawerListener(this);
            isReschedule = false;
            setDisplayDateViewType(this.getIntent().getStringExtra("viewType"));
            // The day the schedule views send; the shared display date when none is sent.
            date = getIntent().hasExtra("Date") ? (Calendar) getIntent().getSerializableExtra("Date") : UIUtils.getDisplayDate();
            setDate(date);
            homeSiteId = mCSIPreferences.getString("home_site");
            selectedSiteID = homeSiteId;
            // The booking requests read the site from "SiteId": the home site shown, until
            // another is chosen.
            mCSIPreferences.addOrUpdateString("SiteId", homeSiteId);
            // A new schedule starts with the service and duration steps marked as not chosen.
            // Responses then fill their lists without opening choosers until the user makes the
            // picks in order.
            mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER", false);
            mCSIPreferences.addOrUpdateBoolean("PREF_IS_SERVICE_SELECTED_IN_SCHEDULER_SELECTER", false);
            mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_SCHEDULER_SELECTER", false);
            // Only the site name is fetched here. onGetSitesBySiteIdSuccess shows it and sets the
            // site-selected flag, which lets a later service response open the service chooser.
            getHomeSitebySiteId(
                    mCSIPreferences.getString("home_site"));
            // The day view stays hidden until a duration is chosen and setDateView shows it.
            container.setVisibility(View.GONE);
            // A saved "UserSelectedSite" overrides the label at once. onGetSitesBySiteIdSuccess
            // later writes the home site's name into the label and that preference.
            selectedSite = mCSIPreferences
                    .getString("UserSelectedSite", "");
            if (!selectedSite.equals("")) {
                mTxtViewSite.setText(selectedSite);
            }
        } else if (getIntent().hasExtra("Reschedule")) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(getString(R.string.hdr_re_scheduler));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // In reschedule mode nothing is shown until the service list and its setup times
            // arrive. callGetserviceSetupForTearDownTime then sees isRescheduleFirstLaunch and
            // calls setUIDataForRescheduler.
            isReschedule = true;
            mScheduleDetails = (CreatedSchedule) getIntent().getSerializableExtra("Reschedule");
            // Resetting to -1 makes the setup chain for this list begin at service 0.
            serviceSetupCount = -1;
            isRescheduleFirstLaunch = true;
            sendRequestForGetServiceListPresenterImpl(mScheduleDetails.getSiteId());
        }

    }
     // Initilize Menu item.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The "my schedule" action is offered only when creating a new schedule, not when moving a
        // booking.
        if (isReschedule == false) {
            getMenuInflater().inflate(R.menu.move_to_mysch, menu);
        }
        return true;
    }
    // Handle  Menu item Click.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_my_sch) {
            Intent intent = new Intent(this, MainActivity.class);
            // Clearing the task makes MainActivity the only screen left, so back from there does
            // not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("viewType",
                    "dayView");
            startActivity(intent);
            finish();
        }
        // Returning false lets the framework keep handling the item. android.R.id.home is the only
        // case that reports it consumed.
        return false;
    }
    // Set UI Data for Rescheduler screen.
    private void setUIDataForRescheduler() {
        setDisplayDateViewType("dayView");
        container.setVisibility(View.VISIBLE);
        mTxtViewSite.setText(mScheduleDetails.getSiteName());
        mTxtViewService.setText(mScheduleDetails.getServiceName());
        selectedServiceGuid = mScheduleDetails.getServiceGuid();
        scheduleGuid = mScheduleDetails.getScheduleGuid();
        // A booking without a resource hides the resource row and blanks the three resource keys.
        // Otherwise an earlier selection would be sent with the reschedule request.
        if (mScheduleDetails.getResourceName().isEmpty()) {
            mLayout_resource.setVisibility(View.GONE);
            mCSIPreferences.addOrUpdateString("UserSelectedResource", "");
            mCSIPreferences.addOrUpdateString("SelectedResourceGUID", "");
            mCSIPreferences.addOrUpdateString("UserSelectedResourceId", "");
        } else {
            mLayout_resource.setVisibility(View.VISIBLE);
            mTxtViewResource.setText(mScheduleDetails.getResourceName());
            mCSIPreferences.addOrUpdateString("UserSelectedResource", mScheduleDetails.getResourceName());
            mCSIPreferences.addOrUpdateString("SelectedResourceGUID", mScheduleDetails.getResourceGuid());
            mCSIPreferences.addOrUpdateString("UserSelectedResourceId", mScheduleDetails.getResourceId());
        }
        String startDate = mScheduleDetails.getScheduleDateFrom();
        String endDate = mScheduleDetails.getScheduleDateTo();
        // The duration label is derived by CalenderUtils.calculateHour from the booking's start
        // and end strings. The same text is stored later as "UserSelectedDuration".
        mTxtViewDuration.setText(CalenderUtils.calculateHour(startDate, endDate));
        mRelLayDurations.setVisibility(View.VISIBLE);
        // The booking start arrives as text such as "yyyy-MM-dd'T'HH:mm:ss". After parse, the
        // formatter's own calendar holds that instant, and date takes that calendar object. If
        // parsing fails, date keeps its previous value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        String schDate = mScheduleDetails.getScheduleDateFrom();
        try {
            sdf.parse(schDate);
            this.date = sdf.getCalendar();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setDate(this.date);
        mTxtViewSite.setTextColor(getResources().getColor(R.color.color_hint));
        // Removing both listeners locks the site choice for a reschedule, because onClick can no
        // longer receive R.id.site.
        mTxtViewSite.setOnClickListener(null);
        mRelLaySite.setOnClickListener(null);
        mTxtViewService.setTextColor(getResources().getColor(R.color.color_gray));
        mTxtViewResource.setTextColor(getResources().getColor(R.color.color_gray));
        mTxtViewDuration.setTextColor(getResources().getColor(R.color.color_gray));
        // Shows the booking's day at once, with no duration chooser needed.
        setDateView();
        homeSiteId = mScheduleDetails.getSiteId();
        selectedSiteID = homeSiteId;
        // Setting all four step flags true means a later list response reopens its chooser when
        // the user taps a selector.
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_SITE_SELECTED_IN_SCHEDULER_SELECTER", true);
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER", true);
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_SERVICE_SELECTED_IN_SCHEDULER_SELECTER", true);
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_SCHEDULER_SELECTER", true);
        mCSIPreferences.addOrUpdateString("UserSelectedSite", mScheduleDetails.getSiteName());
        mCSIPreferences.addOrUpdateString("SiteId", mScheduleDetails.getSiteId());
        mCSIPreferences.addOrUpdateString("UserSelectedService", mScheduleDetails.getServiceName());
        mCSIPreferences.addOrUpdateString("SelectedServiceGUID", mScheduleDetails.getServiceGuid());
        mCSIPreferences.addOrUpdateString("UserSelectedDuration", CalenderUtils.calculateHour(startDate, endDate));

        // The same button switch as in setUI is repeated here, because setUI ran before
        // isReschedule was set and so it showed the add-member layout.
        if (isReschedule) {
            mBtnReschedule.setVisibility(View.VISIBLE);
            mBtnAddMember.setVisibility(View.GONE);
        } else {
            mBtnReschedule.setVisibility(View.GONE);
            mBtnAddMember.setVisibility(View.VISIBLE);
        }
        // Fetching the site by id refreshes the site label and "UserSelectedSite" from the server.
        getHomeSitebySiteId(homeSiteId);
    }

    /**
     * Public accessor for the GUID of the booking being moved; it is empty when creating a new
     * schedule.
     */
    public String getSchGuid() {
        return scheduleGuid;
    }
    // Initilize UI.
    private void setUI() {
        maxDateDisplay = Calendar.getInstance();
        maxDateDisplay.add(Calendar.DATE, 21);
        // mCSIPreferences is created here, so no preference reads may happen before setUI.
        mCSIPreferences = new CSIPreferences(this);
        mSchedulerDialog = new CustomDialog(this);
        mTxtViewSite = (TextView) findViewById(R.id.tv_site);
        mLayout_resource = (RelativeLayout) findViewById(R.id.layout_resource);
        mLin_main = (LinearLayout) findViewById(R.id.lin_main);
        mLin_main.setOnClickListener(this);
        mTxtViewResource = (TextView) findViewById(R.id.tv_resource);
        mTxtViewService = (TextView) findViewById(R.id.tv_service);
        mTxtViewDuration = (TextView) findViewById(R.id.tv_duration);
        mRelLaySite = (RelativeLayout) findViewById(R.id.site);
        mRelLayServices = (RelativeLayout) findViewById(R.id.service);
        mRelLayDurations = (RelativeLayout) findViewById(R.id.duration);
        mLLFragment = (LinearLayout) findViewById(R.id.llfragment);
        container = (FrameLayout) findViewById(R.id.containerDateView);
        mBtnAddMember = (Button) findViewById(R.id.btn_scheduler_add_member);
        mBtnReschedule = (Button) findViewById(R.id.btn_scheduler_reschedule);
        mRelLayServices.setOnClickListener(this);
        mRelLaySite.setOnClickListener(this);
        mRelLayDurations.setOnClickListener(this);
        mLayout_resource.setOnClickListener(this);
        mScheduleDialog = new CustomDialog(this);
        if (isReschedule) {
            mBtnReschedule.setVisibility(View.VISIBLE);
            mBtnAddMember.setVisibility(View.GONE);
        } else {
            mBtnReschedule.setVisibility(View.GONE);
            mBtnAddMember.setVisibility(View.VISIBLE);
            mRelLayDurations.setVisibility(View.GONE);
        }

    }
// Left Side menu List position with display.
    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }
    // Left Side menu List position with display.
    private void displayView(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case 1:
                // Position 1 reopens the scheduler only from reschedule mode, as a fresh
                // new-schedule screen in day view. In new-schedule mode it does nothing.
                if (Util.checkNetworkStatus(this) && isReschedule) {
                    intent = new Intent(this, SchedulerActivity.class);
                    intent.putExtra("viewType",
                            "dayView");
                    startActivity(intent);
                    finish();
                }
                break;
            case 2:
                if (Util.checkNetworkStatus(this)) {
                    TouchPointUtil.getToTangoTouchEvent(this, "MobileEmployee__MM_Provider_Availability");
                    intent = new Intent(this, ProviderAvailabilityActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case 3:
                if (Util.checkNetworkStatus(this)) {
                    TouchPointUtil.getToTangoTouchEvent(this, "MobileEmployee__MM_Account_Series_Sales");
                    intent = new Intent(this,
                            PurchaseSeriesSalesActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case 4:
                if (Util.checkNetworkStatus(this)) {
                    TouchPointUtil.getToTangoTouchEvent(this, "MobileEmployee__MM_Reports");
                    intent = new Intent(this, SelectReportTypeActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case 5: {
                if (Util.checkNetworkStatus(this)) {
                    TouchPointUtil.getToTangoTouchEvent(this, "MobileEmployee__MM_Account_Change_Password");
                    Intent intentChangePassword = new Intent(this, ChangePasswordActivity.class);
                    startActivity(intentChangePassword);
                }
            }
            break;
            case 6:
                intent = new Intent(this, AboutAppActivity.class);
                startActivity(intent);
                break;
            case 7:
                // Logging out clears "isMemberLogged" and starts LoginActivity in a cleared task,
                // so no earlier screen stays reachable by back.
                CSIPreferences pref = new CSIPreferences(this);
                pref.addOrUpdateBoolean("isMemberLogged", false);
                intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                this.setResult(RESULT_OK);
                finish();
                break;

        }
    }

    // Fetch the site details for the given site id.
    private void getHomeSitebySiteId(String siteid) {
        if (Util.checkNetworkStatus(this)) {
            // The progress dialog opened here is closed by whichever site-by-id callback arrives.
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            GetSiteBySiteIdPresenterImpl getSiteBySiteIdPresenteImpl = new GetSiteBySiteIdPresenterImpl(this, new GetSiteBySiteIdInteractorImpl(new CommuncationHelper()));
            getSiteBySiteIdPresenteImpl.getSiteBySiteId(siteid);
        }

    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public String getDisplayDateViewType() {
        return mDisplayDateViewType;
    }
    /**
     * Also stores the type in the ScheduleModelItems singleton, so code outside this activity can
     * read the same view type.
     */
    public void setDisplayDateViewType(String displayType) {
        mDisplayDateViewType = displayType;
        ScheduleModelItems.getInstance().setViewType(mDisplayDateViewType);

    }
    /**
     * Each selector first locks all selectors with setClickable(false) and then starts a request.
     * With no network it unlocks them at once, because no callback would arrive to unlock them
     * later.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_main:
                // Every selector stays disabled until a response, an error or a cancelled chooser
                // calls setClickable(true). A network-error callback also unlocks the selectors.
                setClickable(false);
                if (Util.checkNetworkStatus(this)) {
                    // Tapping the panel opens the duration chooser only after durations have been
                    // allowed by a resource step, and it uses the durationList already loaded.
                    if (mCSIPreferences.getBoolean("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER")) {
                        showSelectDurationDialog(durationList);
                    } else {
                        setClickable(true);
                    }
                } else {
                    setClickable(true);
                }
                break;
            case R.id.site:
                setClickable(false);
                if (Util.checkNetworkStatus(this)) {
                    // The second network check repeats the first. Both must pass before the
                    // allowed-sites request starts the site, then permissions, then chooser chain.
                    if (Util.checkNetworkStatus(this)) {
                        CSIApp.getInstance().showProgressDialog("Loading..", this, false);
                        GetAllowedSitesPresenterImpl getAllowedSitesPresenterImpl = new GetAllowedSitesPresenterImpl(this, new GetAllowedSitesInteractorImpl(new CommuncationHelper()));
                        // Success goes to onGetAllowedSitesSuccess, which requests permissions.
                        // Their success opens the chooser in showSelectSiteshowDialog.
                        getAllowedSitesPresenterImpl.getAllowedSiteList("AllowSite");
                    }
                } else {
                    setClickable(true);
                }
                break;
            case R.id.service:
                setClickable(false);
                if (Util.checkNetworkStatus(this)) {
                    sendRequestForGetServiceListPresenterImpl(selectedSiteID);
                } else {
                    setClickable(true);
                }
                break;
            case R.id.layout_resource:
                setClickable(false);
                if (Util.checkNetworkStatus(this)) {
                    getResourcesListFromApi();
                } else {
                    setClickable(true);
                }
                break;
            case R.id.duration:
                setClickable(false);
                if (Util.checkNetworkStatus(this)) {
                    // Durations are fetched for the current service GUID. The response opens the
                    // chooser only if the resource step set its duration flag.
                    sendRequestForGetFacilityMgtTimeDurationsPresenterImpl(selectedServiceGuid);
                } else {
                    setClickable(true);
                }
                break;
            case R.id.btn_scheduler_add_member:
                if (Util.checkNetworkStatus(this)) {
                    Intent chooseSiteIntent = new Intent(this, SchedulerSearchMemberActivity.class);
                    startActivity(chooseSiteIntent);
                }
                break;
            case R.id.btn_scheduler_reschedule:
                if (Util.checkNetworkStatus(this)) {
                    CSIApp.getInstance().showProgressDialog("Loading..", this, false);
                    RescheduleReservationRequest request = new RescheduleReservationRequest();
                    request.setScheduleGuid(mScheduleDetails.getScheduleGuid());
                    // Site, service, resource and duration come from preferences, which the result
                    // handlers and setUIDataForRescheduler keep up to date.
                    // "UserSelectedDurationMin", "Date" and "EmployeeId" are keys this class reads
                    // but does not write.
                    String siteId = mCSIPreferences.getString("SiteId", "");
                    String serviceGuid = mCSIPreferences.getString("SelectedServiceGUID");
                    String duration = mCSIPreferences.getString("UserSelectedDurationMin");
                    String resGuid = mCSIPreferences.getString("SelectedResourceGUID", "");
                    request.setSiteId(siteId);
                    request.setDuration(duration);
                    request.setServiceGuId(serviceGuid);
                    request.setBookingDate(mCSIPreferences.getString("Date"));
                    request.setProviderId(mCSIPreferences.getString("EmployeeId"));
                    request.setResourceGuId(resGuid);
                    EmpReschReservPresenterImpl empReschReservPresenterImpl = new EmpReschReservPresenterImpl(this, new EmpRescheduleResrvServiceInteractor(new CommuncationHelper()));
                    // The outcome arrives in onEmpReschReservSuccess or in one of the two error
                    // callbacks.
                    empReschReservPresenterImpl.rescheduleReservation(request);
                }
                break;

            default:
                break;
        }
    }
// selected site ID provided after selected site name by user
    private void getIdOfSelectedSite(ArrayList<GetAllowedSiteList> siteList) {
        for (int i = 0; i < siteList.size(); i++) {
            if (siteList.get(i).getSiteName().equals(selectedSite)) {
                selectedSiteID = siteList.get(i).getSiteId();
            }
        }
        sendRequestForGetServiceListPresenterImpl(selectedSiteID);
    }
    // Send request to Fetch Services for Selected Site.
    private void sendRequestForGetServiceListPresenterImpl(String selectedSiteID) {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            GetServiceListPresenterImpl getServiceListPresenterImpl = new GetServiceListPresenterImpl(this, new GetServiceListInteractorImpl(new CommuncationHelper()));
            // The first argument is the provider (the presenter sends it as the provider id), the
            // second the site.
            getServiceListPresenterImpl.getServiceList(mCSIPreferences.getString("EmployeeId"), selectedSiteID);
        }

    }
// Send request to Fetch Resources.
    private void getResourcesListFromApi() {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            GetResourceListPresenterImpl resourcePresenter = new GetResourceListPresenterImpl(this, new GetResourceListInteractorImpl(new CommuncationHelper()));
            resourcePresenter.getResourceList(selectedSiteID, selectedServiceGuid);
        }
    }

    @Override
    public void onGetServiceListSuccess(ArrayList<GetServiceList> services) {
        // An empty list unlocks the selectors so another site can be chosen.
        if (services.isEmpty()) {
            setClickable(true);
            CSIApp.getInstance().dismissProgressDialog();
            mSchedulerDialog.showDialogCustom(0, R.string.lbl_dialog_title, "No services setup", android.R.string.ok, -1, 0, -1);
        } else {
            serviceList = services;
            if (serviceList.size() > 0) {
                // The service label goes back to its placeholder only for the first load of a new
                // schedule, before the activity has ever been paused.
                if (isActivityLaunchedNow && !isReschedule)
                    mTxtViewService.setText(getResources().getString(R.string.lbl_service));
                if ("".equals(selectedServiceGuid)) {

                    // No service picked yet: the first service becomes the current one, so the
                    // chooser opens with it preselected.
                    selectedServiceGuid = serviceList.get(0).getServiceGuid();
                } else {
                    setSelectedService();
                }
                serviceSetupCount = -1;
                callGetserviceSetupForTearDownTime();
            }
        }
    }
// Request the setup and tear down times for each service in turn; when all are fetched, continue.
    private void callGetserviceSetupForTearDownTime() {
        serviceSetupCount++;
        if (serviceSetupCount < serviceList.size()) {
            GetServiceSetupPresenterImpl presenter = new GetServiceSetupPresenterImpl(this, new GetServiceSetupInteractorImpl(new CommuncationHelper()));
            presenter.getGetServiceSetupPresenter(serviceList.get(serviceSetupCount).getServiceGuid());
        } else {
            // An error callback moves on to the next service, so this branch is still reached.
            CSIApp.getInstance().dismissProgressDialog();
            // At the end of the chain, the first reschedule launch fills the screen from the
            // booking. Otherwise, if a site is known, the service chooser opens.
            if (isRescheduleFirstLaunch) {
                isRescheduleFirstLaunch = false;
                setUIDataForRescheduler();
            } else if (mCSIPreferences.getBoolean("PREF_IS_SITE_SELECTED_IN_SCHEDULER_SELECTER")) {
                showSelectServicesDialog(serviceList);
            }
        }

    }
// Keep the selected service GUID if it is still in the list, otherwise fall back to the first service.
    private void setSelectedService() {
        String tempSch = "";
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).getServiceGuid().equals(selectedServiceGuid)) {
                tempSch = serviceList.get(i).getServiceGuid();
            }
        }
        // An empty tempSch means no match. Here serviceList is known to be non-empty, because the
        // empty case returns early in onGetServiceListSuccess.
        if (tempSch.equals(""))
            selectedServiceGuid = serviceList.get(0).getServiceGuid();
        else
            selectedServiceGuid = tempSch;

    }
// Service list (coming from api) shows to  user in a dialog and user can select one of them as a required.
    private void showSelectServicesDialog(ArrayList<GetServiceList> serviceList) {
        Intent chooseServiceIntent = new Intent(this, SelectServiceActivity.class);
        chooseServiceIntent.putExtra("myServiceList", serviceList);
        chooseServiceIntent.putExtra("selectedServiceGuid", selectedServiceGuid);
        startActivityForResult(chooseServiceIntent, 1002);
    }
    // Resources List shows to  user in a dialog and user can select one of them as a required.
    private void showResourceSelectDialog(ArrayList<Resources> res) {
        Intent chooseResourceIntent = new Intent(this, SelectResourceActivity.class);
        chooseResourceIntent.putExtra("myResourceList", res);
        chooseResourceIntent.putExtra("SelectedResource", selectedResource);
        startActivityForResult(chooseResourceIntent, 1003);
    }
    // Duration List shows to  user in a dialog and user can select one of them as a required.
    private void showSelectDurationDialog(ArrayList<GetFacilityMgtTimeDurations> durationList) {
        Intent chooseSiteIntent = new Intent(this, SelectDurationActivity.class);
        chooseSiteIntent.putExtra("myDurationList", durationList);
        chooseSiteIntent.putExtra("SelectedDuration", selectedDuration);
        startActivityForResult(chooseSiteIntent, 1004);
    }

    /**
     * The sites argument is not read; the list comes from the siteList field. A site is offered
     * when the permission at the same index allows scheduler add or edit. Matching entries are
     * copied into new objects for the chooser, whose result arrives as request code 1001.
     */
    public void showSelectSiteshowDialog(ArrayList<GetAllowedSiteList> sites) {
        ArrayList<GetAllowedSiteList> allowedSiteList = new ArrayList<>();
        for (int i = 0; i < siteList.size(); i++) {
            if (permissionList.get(i).isHasSchedulerGraphViewAdd() || permissionList.get(i).isHasSchedulerGraphViewEdit()) {
                GetAllowedSiteList site = new GetAllowedSiteList();
                site.setLatitude(siteList.get(i).getLatitude());
                site.setLongitude(siteList.get(i).getLongitude());
                site.setSiteId(siteList.get(i).getSiteId());
                site.setSiteName(siteList.get(i).getSiteName());
                site.setRelativeDistance(siteList.get(i).getRelativeDistance());
                allowedSiteList.add(site);
            }
        }
        // This closes the dialog opened by the site tap, which the allowed-sites and permissions
        // success callbacks leave open.
        CSIApp.getInstance().dismissProgressDialog();
        Intent chooseSiteIntent = new Intent(this, SelectSiteActivity.class);
        chooseSiteIntent.putExtra(getResources().getString(R.string.calling_activity), "SchedulerActivity");
        chooseSiteIntent.putExtra(getResources().getString(R.string.allowed_site_list), allowedSiteList);
        chooseSiteIntent.putExtra("PSSSelectedSite", selectedSiteID);
        startActivityForResult(chooseSiteIntent, 1001);
    }


    // Apply the user's selection from the chooser screens.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                setSiteResult();
            } else if (requestCode == 1002) {
                setServiceResult();
            } else if (requestCode == 1003) {
                setResourceResult();
            } else if (requestCode == 1004) {
                setDurationResult();
            }
        }
        if (resultCode == RESULT_CANCELED) {
            setClickable(true);
        }
    }

    /**
     * A new site invalidates everything after it. The step flags, service, resource and duration
     * are reset and their rows hidden before services are requested for the new site's id.
     */
    private void setSiteResult() {
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER", false);
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_SERVICE_SELECTED_IN_SCHEDULER_SELECTER", false);
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_SCHEDULER_SELECTER", false);
        mLayout_resource.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        mTxtViewDuration.setText(getResources().getString(R.string.lbl_duration));
        mTxtViewDuration.setTextColor(getResources().getColor(R.color.color_site_dialog_address));
        mTxtViewService.setText(getResources().getString(R.string.lbl_service));
        // Clearing selectedServiceGuid makes onGetServiceListSuccess preselect the new site's
        // first service instead of a GUID from the old site.
        selectedServiceGuid = "";
        selectedResource = "";
        selectedDuration = "";
        mTxtViewService.setTextColor(getResources().getColor(R.color.color_site_dialog_address));
        selectedSite = mCSIPreferences.getString("UserSelectedSite", "");
        mTxtViewSite.setText(selectedSite);
        mRelLayDurations.setVisibility(View.GONE);
        mTxtViewSite.setTextColor(getResources().getColor(R.color.color_gray));
        getIdOfSelectedSite(siteList);
    }

    /**
     * A new service resets the resource and duration steps, including the three resource
     * preference keys. It then looks up the service's GUID by name, which starts the resource
     * request.
     */
    private void setServiceResult() {
        selectedSite = mCSIPreferences.getString("UserSelectedSite", "");
        mTxtViewSite.setText(selectedSite);
        mTxtViewSite.setTextColor(getResources().getColor(R.color.color_gray));
        selectedService = mCSIPreferences.getString("UserSelectedService");
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER", false);
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_SCHEDULER_SELECTER", false);
        mTxtViewDuration.setText(getResources().getString(R.string.lbl_duration));
        mTxtViewDuration.setTextColor(getResources().getColor(R.color.color_site_dialog_address));
        container.setVisibility(View.GONE);
        mCSIPreferences.addOrUpdateString("UserSelectedResource", "");
        mCSIPreferences.addOrUpdateString("SelectedResourceGUID", "");
        mCSIPreferences.addOrUpdateString("UserSelectedResourceId", "");
        mTxtViewResource.setText(getResources().getString(R.string.lbl_resource));
        selectedResource = "";
        selectedDuration = "";
        mTxtViewResource.setTextColor(getResources().getColor(R.color.color_site_dialog_address));
        mLayout_resource.setVisibility(View.GONE);
        mRelLayDurations.setVisibility(View.GONE);
        mTxtViewService.setText(selectedService);
        mTxtViewService.setTextColor(getResources().getColor(R.color.color_gray));
        getGuidOfSelectedService(serviceList);
    }

    /**
     * A new resource clears the duration pick and shows the duration row. Durations are then
     * requested for the current service, so the pick must be made again.
     */
    private void setResourceResult() {
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_SCHEDULER_SELECTER", false);
        mTxtViewDuration.setText(getResources().getString(R.string.lbl_duration));
        selectedDuration = "";
        mTxtViewDuration.setTextColor(getResources().getColor(R.color.color_site_dialog_address));
        container.setVisibility(View.GONE);
        mRelLayDurations.setVisibility(View.VISIBLE);
        selectedResource = mCSIPreferences.getString("UserSelectedResource", "");
        if (!selectedResource.equals("")) {
            mTxtViewResource.setText(selectedResource);
            mTxtViewResource.setTextColor(getResources().getColor(R.color.color_gray));

        } else {
            mTxtViewResource.setText(getResources().getString(R.string.lbl_resource));
            mTxtViewResource.setTextColor(getResources().getColor(R.color.color_site_dialog_address));
        }
        sendRequestForGetFacilityMgtTimeDurationsPresenterImpl(selectedServiceGuid);
    }

    /**
     * Applies the chosen duration and shows the day view. setDateView also unlocks the selectors,
     * which stayed locked through the whole chain.
     */
    private void setDurationResult() {
        CSIApp.getInstance().showProgressDialog("Loading..", this, false);
        mRelLayDurations.setVisibility(View.VISIBLE);
        selectedDuration = mCSIPreferences.getString("UserSelectedDuration");
        mTxtViewDuration.setText(selectedDuration);
        mTxtViewDuration.setTextColor(getResources().getColor(R.color.color_gray));
        setDateView();
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkErrorGetServicesList() {
        setClickable(true);
        CSIApp.getInstance().dismissProgressDialog();
        mSchedulerDialog.showDialogCustom(0, R.string.lbl_dialog_title, "Network Error", android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void showErrorMessageGetServicesList(String message) {
        setClickable(true);
        CSIApp.getInstance().dismissProgressDialog();
    }

    /**
     * Like getIdOfSelectedSite, this matches by name, the last match wins, and with no match the
     * previous GUID is kept. The resource request is sent in every case.
     */
    private void getGuidOfSelectedService(ArrayList<GetServiceList> serviceList) {
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).getServiceName().equals(selectedService)) {
                selectedServiceGuid = serviceList.get(i).getServiceGuid();
            }
        }
        getResourcesListFromApi();
    }

    private void sendRequestForGetFacilityMgtTimeDurationsPresenterImpl(String selectedServiceGuid) {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            GetFacilityMgtTimeDurationsPresenterImpl getServiceListPresenterImpl = new GetFacilityMgtTimeDurationsPresenterImpl(this, new GetFacilityMgtTimeDurationsInteractorImpl(new CommuncationHelper()));
            getServiceListPresenterImpl.getFacilityMgtTimeDurations(selectedServiceGuid);
        }

    }

    @Override
    public void onGetFacilityMgtTimeDurationsSuccess(ArrayList<GetFacilityMgtTimeDurations> durations) {
        CSIApp.getInstance().dismissProgressDialog();
        durationList = durations;
        if (durationList.isEmpty()) {
            setClickable(true);
        } else if (mCSIPreferences.getBoolean("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER")) {
            if ("".equals(selectedDuration)) {
                // The list is known to be non-empty here.
                selectedDuration = durationList.get(0).getTimeDuration();
            } else {
                setSelectedDuration();
            }
            showSelectDurationDialog(durationList);
        }
    }

    /**
     * Keeps the current duration if the new list still has it, and otherwise falls back to the
     * list's first entry. Its caller has already ruled out an empty list.
     */
    private void setSelectedDuration() {
        String tempDuration = "";
        for (int i = 0; i < durationList.size(); i++) {
            if (durationList.get(i).getTimeDuration().equals(selectedDuration)) {
                tempDuration = durationList.get(i).getTimeDuration();
            }
        }
        if (tempDuration.equals(""))
            selectedDuration = durationList.get(0).getTimeDuration();
        else
            selectedDuration = tempDuration;
    }

    @Override
    public void onNetworkErrorGetFacilityMgtTimeDurations() {
        setClickable(true);
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageGetFacilityMgtTimeDurations(String message) {
        setClickable(true);
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    protected void onPause() {
        // After the first pause, later service responses no longer reset the service label.
        isActivityLaunchedNow=false;
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        doubleBackToExitPressedOnce = false;

        // An action equal to the activity_creation string is cleared once it is seen, so later
        // reads of this intent find no action.
        String action = getIntent().getAction();
        if (action != null && action.equals(getResources().getString(R.string.activity_creation))) {
            getIntent().setAction(null);

        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Unlocks the selectors and builds a new fragment for the current view type. Day, week and any
     * unknown type all use ResourceViewFragment. List view uses ListViewFragment only while no
     * ResourceViewFragment has been created, because the resource fragment is checked first.
     */
    private void setDateView() {
        setClickable(true);
        if (getDisplayDateViewType().equals("dayView")) {
            mResourceViewFragment = new ResourceViewFragment();
        } else if (getDisplayDateViewType().equals("weekView")) {
            mResourceViewFragment = new ResourceViewFragment();
        } else if (getDisplayDateViewType().equals("listView")) {
            mListViewFragment = new ListViewFragment();
        } else {
            mResourceViewFragment = new ResourceViewFragment();
        }
        if (mResourceViewFragment != null) {
            container.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            // Replaces the fragment shown before, so only the new day's view is in the container.
            // commitAllowingStateLoss lets the call come from result callbacks after the state is
            // saved.
            fragmentTransaction.replace(R.id.containerDateView, mResourceViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (mListViewFragment != null) {
            container.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.containerDateView, mListViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (mWeekViewFragment != null) {
            container.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.containerDateView, mWeekViewFragment);
            fragmentTransaction.commitAllowingStateLoss();

        }
    }

    @Override
    protected void onStop() {
        isActivityLaunchedNow=false;
        super.onStop();
    }

    @Override
    public void onGetSitesBySiteIdSuccess(GetSiteBySiteId site) {
        CSIApp.getInstance().dismissProgressDialog();
        mTxtViewSite.setText(site.getSiteName());
        mCSIPreferences.addOrUpdateString("UserSelectedSite", site.getSiteName());
        mCSIPreferences.addOrUpdateBoolean("PREF_IS_SITE_SELECTED_IN_SCHEDULER_SELECTER", true);
    }

    @Override
    public void onNetworkErrorGetSiteBySiteId() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetSiteBySiteId(String message) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetAllowedSitesSuccess(ArrayList<GetAllowedSiteList> sites) {
        siteList = sites;
        ArrayList<String> allowedSitesList = new ArrayList<>();
        for (int i = 0; i < sites.size(); i++) {
            allowedSitesList.add(sites.get(i).getSiteId());
        }
        if (Util.checkNetworkStatus(this)) {
            GetEmployeeSecurityPermissionsPresenterImpl getEmployeeSecurityPermissionsPresenterImplImpl = new GetEmployeeSecurityPermissionsPresenterImpl(this, new GetEmployeeSecurityPermissionsInteractorImpl(new CommuncationHelper()));
            getEmployeeSecurityPermissionsPresenterImplImpl.getEmployeeSecurityPermissions(mCSIPreferences.getString("EmployeeId"), allowedSitesList);
        }

    }

    @Override
    public void onNetworkErrorGetSites() {
        setClickable(true);
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetSites(String message) {
        setClickable(true);
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetMemberSearchListSuccess(ArrayList<GetMemberSearchList> membersList) {
        memberList = membersList;
    }

    @Override
    public void onNetworkErrorGetMemberSearchList() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetMemberSearchList(String message) {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void onResourcesListSuccess(ArrayList<Resources> resList) {
        int providerListSize = resList.size();
        CSIApp.getInstance().dismissProgressDialog();
        if (providerListSize > 0) {
            resourcesList = resList;
            mLayout_resource.setVisibility(View.VISIBLE);
            if (mCSIPreferences.getBoolean("PREF_IS_SERVICE_SELECTED_IN_SCHEDULER_SELECTER")) {
                if ("".equals(selectedResource)) {
                    selectedResource = resourcesList.get(0).getResourceName();
                } else {
                    setSelectedResource();
                }
                showResourceSelectDialog(resourcesList);
            }
            // While durations are not yet allowed, the resource label goes back to its
            // placeholder, so a new list never shows an old resource as chosen.
            if (!mCSIPreferences.getBoolean("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER")) {
                mTxtViewResource.setText(getResources().getString(R.string.lbl_resource));
                mTxtViewResource.setTextColor(getResources().getColor(R.color.color_site_dialog_address));
            }

        } else {
            mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER", true);
            mCSIPreferences.addOrUpdateString("UserSelectedResource", "");
            mCSIPreferences.addOrUpdateString("UserSelectedResourceId", "");
            mCSIPreferences.addOrUpdateString("SelectedResourceGUID", "");
            selectedResource = "";
            mRelLayDurations.setVisibility(View.VISIBLE);
            sendRequestForGetFacilityMgtTimeDurationsPresenterImpl(selectedServiceGuid);
        }

    }


    /**
     * Matches by resource name. If the previous resource is not in the new list, the list's first
     * resource becomes the preselection.
     */
    private void setSelectedResource() {
        String tempRes = "";
        for (int i = 0; i < resourcesList.size(); i++) {
            if (resourcesList.get(i).getResourceName().equals(selectedResource)) {
                tempRes = resourcesList.get(i).getResourceName();
            }
        }
        if (tempRes.equals(""))
            selectedResource = resourcesList.get(0).getResourceName();
        else
            selectedResource = tempRes;
    }

    @Override
    public void onNetworkErrorProviderScheduleList() {
        setClickable(true);
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageProviderResourceList(String message) {
        setClickable(true);
        CSIApp.getInstance().dismissProgressDialog();

    }

    /**
     * The five selector views are locked and unlocked together, so one tap cannot start a second
     * request chain while the first is still running.
     */
    private void setClickable(boolean b) {
        mRelLaySite.setClickable(b);
        mLin_main.setClickable(b);
        mRelLayDurations.setClickable(b);
        mLayout_resource.setClickable(b);

        mRelLayServices.setClickable(b);

    }


    /**
     * Toggles the selector panel. When it is visible, the fragment area slides up by the panel's
     * height over 800 ms, the panel is hidden at the end, and the arrow turns to down. When it is
     * hidden, the reverse runs, and the selectors are unlocked only when the slide ends.
     */
    public void moveView(View v) {
        if (mLin_main.getVisibility() == View.VISIBLE) {
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -mLin_main.getHeight());
            animate.setDuration(800);
            animate.setFillEnabled(true);
            animate.setFillAfter(true);

            // Fill-after keeps the fragment area at its moved position until onAnimationEnd clears
            // it, which is once the panel is GONE and the layout has closed the gap.
            mLLFragment.startAnimation(animate);
            animate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setClickable(false);
                    Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                    mLLFragment.invalidate();
                    mLin_main.startAnimation(slideUp);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLin_main.setVisibility(View.GONE);
                    mLLFragment.clearAnimation();
                    mLin_main.clearAnimation();
                    Drawable top = getResources().getDrawable(R.drawable.down);
                    // Assumes mResourceViewFragment exists, since this arrow sits on the resource
                    // view.
                    mResourceViewFragment.setDrawTop(top);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else {
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, mLin_main.getHeight());
            animate.setDuration(800);
            mLLFragment.startAnimation(animate);

            animate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    mLin_main.startAnimation(slideDown);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLLFragment.clearAnimation();
                    mLin_main.clearAnimation();
                    mLin_main.setVisibility(View.VISIBLE);
                    Drawable top = getResources().getDrawable(R.drawable.up);
                    mResourceViewFragment.setDrawTop(top);
                    setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }


    }

    /**
     * Reads the shown day from the fragment text, as in "MMMM dd, yyyy", which parses to that
     * day's midnight. From today, midnight is earlier than now, so the method returns. From
     * tomorrow, midnight is later than now, so it steps back to today. Past days are therefore
     * never shown.
     */
    public void previousDay(View v)

    {
        String currDate = mResourceViewFragment.getResourceViewDate();
        try {
            DateFormat monthFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(monthFormat.parse(currDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c2 = Calendar.getInstance();

            if (c.compareTo(c2) < 0) {
                return;
            }
            // Only the date changes; setDateView builds a new fragment for it.
            c.add(Calendar.DATE, -1);
            setDate(c);
            setDateView();
            // The add-member and reschedule click listeners are removed on each date change;
            // setOnclick restores the one of the mode.
            mBtnAddMember.setOnClickListener(null);
            mBtnReschedule.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The next day is shown while its midnight is before maxDateDisplay, which is now plus 179
     * days. From day 178 the step to day 179 is allowed, because its midnight comes before the
     * current time on that day. The step to day 180 returns.
     */
    public void nextDay(View v) {
        String currDate = mResourceViewFragment.getResourceViewDate();
        try {
            DateFormat monthFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(monthFormat.parse(currDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            c.add(Calendar.DATE, 1);

            if (c.compareTo(maxDateDisplay) < 0) {
                setDate(c);
                setDateView();
                mBtnAddMember.setOnClickListener(null);
                mBtnReschedule.setOnClickListener(null);
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }


    @Override
    public void actionOnCancel(int type) {
        Log.d("CSI", "ok Clicked");

    }

    @Override
    public void actionOnOK(int type) {
        Log.d("CSI", "cancel Clicked");

    }

    /**
     * Restores the click listener that previousDay and nextDay removed. It adds only the button
     * for the current mode: reschedule, or add-member.
     */
    public void setOnclick() {

        if (isReschedule) {
            mBtnReschedule.setOnClickListener(this);
        } else {
            mBtnAddMember.setOnClickListener(this);
        }

    }

    @Override
    public void onEmpReschReservSuccess(EmpRescheduleReservation RescheduleResponse) {
        CSIApp.getInstance().dismissProgressDialog();
        if (RescheduleResponse.isSuccess()) {
            Toast.makeText(this, "Re-schedule Success", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            mScheduleDialog.showDialogCustom(0, R.string.lbl_dialog_title, RescheduleResponse.getMessage().split("\\^")[0], android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public void onNetworkErrorEmpReschReserv() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageEmpReschReserv(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mScheduleDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void onBackPressed() {
        if (!loggedInStatus) {
            finish();
        } else {
            // check if the request is already sent once, exit the application
            if (doubleBackToExitPressedOnce) {
                mCSIPreferences.addOrUpdateBoolean("APP_EXIT", true);
                finish();
                return;
            }

            // request sent for the first time, display appropriate message to
            // the user and return
            this.doubleBackToExitPressedOnce = true;
            if (loggedInStatus)
                Toast.makeText(this, getString(R.string.msg_for_app_exit),
                        Toast.LENGTH_SHORT).show();

            // handler to clear the exit call, incase the user taps else where
            // other than back button
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        }
    }

    /**
     * Sets the arrow to match the panel: up when the selector panel is visible, down when it is
     * hidden. These are the same end states that moveView gives.
     */
    public void getViewVisibility() {
        if (mLin_main.getVisibility() == View.VISIBLE) {
            Drawable top = getResources().getDrawable(R.drawable.up);
            mResourceViewFragment.setDrawTop(top);
        } else {
            Drawable top = getResources().getDrawable(R.drawable.down);
            mResourceViewFragment.setDrawTop(top);
        }
    }

    public String getSelectedSiteID() {
        return selectedSiteID;
    }

    @Override
    public void onGetEmployeeSecurityPermissionsSuccess(ArrayList<GetEmployeeSecurityPermissions> permissions) {
        permissionList = permissions;
        showSelectSiteshowDialog(siteList);

    }

    @Override
    public void onNetworkErrorGetEmployeeSecurityPermissions() {
        setClickable(true);
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetEmployeeSecurityPermissions(String message) {
        setClickable(true);
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetServiceSetupSuccess(GetServiceSetupResponse getServiceSetupResponse) {
        serviceList.get(serviceSetupCount).setServiceSetupTime(getServiceSetupResponse.getGetServiceSetup().getSetupTime());
        serviceList.get(serviceSetupCount).setTearDownTime(getServiceSetupResponse.getGetServiceSetup().getTearDownTime());
        callGetserviceSetupForTearDownTime();
    }

    @Override
    public void onNetworkErrorGetServiceSetup() {
        CSIApp.getInstance().dismissProgressDialog();
        callGetserviceSetupForTearDownTime();
    }

    @Override
    public void showErrorMessageGetServiceSetup(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        callGetserviceSetupForTearDownTime();
    }

    /**
     * Matches the GUID without regard to case. An unknown GUID gives 0, and so does a service
     * whose setup reply has not arrived yet.
     */
    public int getTearDownTime(String serviceGuid) {
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceGuid.equalsIgnoreCase(serviceList.get(i).getServiceGuid())) {
                return serviceList.get(i).getTearDownTime();
            }
        }
        return 0;
    }

    /**
     * Same lookup as getTearDownTime, returning the service's setup time, or 0 when no service
     * matches.
     */
    public int getSetUpTime(String serviceGuid) {
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceGuid.equalsIgnoreCase(serviceList.get(i).getServiceGuid())) {
                return serviceList.get(i).getServiceSetupTime();
            }
        }
        return 0;
    }
}
