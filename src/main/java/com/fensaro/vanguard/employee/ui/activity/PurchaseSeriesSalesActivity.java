/*
 * Drives an employee's series-sale purchase as a chain of pickers: the home site from preferences
 * is shown first, then choosing a site opens a member search, a chosen member loads categories, a
 * chosen category loads services, and a chosen service loads the series sales offered for that
 * service and member type. Each network call shows a progress dialog, and its result comes back
 * through one of the implemented view-listener callbacks, which dismisses the dialog. Picker
 * screens return through onActivityResult under request codes 1001 (site), 1005 (category), 1006
 * (service) and 1007 (member). Each step resets the selections below it, so the GUID fields and
 * visible rows always match the latest choice. Purchase builds two XML fragments from the list
 * rows the adapter reports as selected, sends the tax one to the server, and on success hands both
 * to the booking screen.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;
import com.fensaro.vanguard.employee.dataobjects.response.GetCategoriesEmployeePortal;
import com.fensaro.vanguard.employee.dataobjects.response.GetInvoiceNumberBySite;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceAllSSByMemTypeId;
import com.fensaro.vanguard.employee.dataobjects.response.GetSiteBySiteId;
import com.fensaro.vanguard.employee.dataobjects.response.ServiceInfo;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.CalculateTaxAmountPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetAllowedSitesPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetCategoriesEmployeePortalPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetSchServicesEmpPortalPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetServiceAllSSByMemTypeIdPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetSiteBySiteIdPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.CalculateTaxAmountInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetAllowedSitesInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetCategEmpPortalServiceInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetSchServicesEmpPortalServiceImpl;
import com.fensaro.vanguard.employee.services.impl.GetServiceAllSSByMemTypeIdInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetSiteBySiteIdInteractorImpl;
import com.fensaro.vanguard.employee.ui.adapter.GetServiceAllSSByMemTypeIdAdapter;
import com.fensaro.vanguard.employee.ui.fragment.FragmentDrawer;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.utils.TouchPointUtil;
import com.fensaro.vanguard.employee.viewlisteners.GetAllowedSitesViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetCategoriesEmpPortalViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetInvoiceViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSchServicesEmpPortalViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetServiceAllSSByMemTypeIdViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSiteBySiteIdViewListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class is for Purchase Series sales Activity.
 *
 */
public class PurchaseSeriesSalesActivity extends AppCompatActivity implements CustomDialog.OnDialogActionListener,
        FragmentDrawer.FragmentDrawerListener, GetSiteBySiteIdViewListener, View.OnClickListener,
        GetAllowedSitesViewListener, GetCategoriesEmpPortalViewListener,
        GetSchServicesEmpPortalViewListener, GetServiceAllSSByMemTypeIdViewListener, GetInvoiceViewListener {
    private FragmentDrawer drawerFragmentPurchaseSeriesSales;
    /**
     * Read once in onCreate from the "isMemberLogged" preference; it decides whether back exits at
     * once or needs a second press.
     */
    private boolean loggedInStatus;
    /**
     * Set by the first back press and cleared again 2000 ms later or in onResume, so only two
     * presses close together exit.
     */
    private boolean doubleBackToExitPressedOnce;
    private LinearLayout mLlPsTopContent;
    private ListView mLvSsItem;
    private CheckBox mCbSsSelectAll;
    private TextView mTvSsTotal;
    private TextView mTvSsPurchase;
    private RelativeLayout mRlSsService;
    private RelativeLayout mRlSsResource;
    private LinearLayout mLlPsBottomContent;
    private LinearLayout mLlSsSelection;
    private TextView mTvPsMember;
    /**
     * Positions into seriesSalesList that the user has ticked. It is replaced with the adapter's
     * set each time a purchase request is formed, so its size reflects the list on screen at that
     * moment.
     */
    private Set<Integer> selectionSet;
    private TextView mTvPsSite;
    private TextView mTvPsService;
    private TextView mTvPsResource;
    private RelativeLayout mRlMember;
    private ArrayList<GetAllowedSiteList> siteList;
    private CustomDialog mPssDialog;
    /**
     * Starts as the "home_site" preference and is replaced by the site picker result; every later
     * request is scoped to it.
     */
    private String mSelectedSiteID;
    private ArrayList<GetCategoriesEmployeePortal> mCategoriesList;
    private ArrayList<ServiceInfo> mServicesInfo;
    /**
     * An empty string means no category is chosen yet; the categories callback then defaults to
     * the first category returned.
     */
    private String mSelectedCategoryGuid = "";
    /**
     * Same convention as the category GUID: empty means the services callback picks the first
     * service.
     */
    private String mSelectedServiceGuid = "";
    /**
     * Starts as an empty list so the purchase size checks work before any series sales have
     * loaded. It is replaced, never appended to, by each load.
     */
    private List<GetServiceAllSSByMemTypeId> seriesSalesList = new ArrayList<>();
    protected CSIPreferences csiPrefs;
    private GetServiceAllSSByMemTypeIdAdapter getServiceAdapter;
    private TextView mtvSS;
    /**
     * Set only by the member search result (1007). It supplies the member type for the
     * series-sales request and the member details passed to booking.
     */
    private GetMemberSearchList selectedMember;
    /**
     * Last total given to setmTvSsTotal, forwarded to booking as the fee; getSeriesSales resets it
     * to "".
     */
    private String payTotal;
    /**
     * Descriptions of the selected rows that are not empty, rebuilt on every payment request and
     * passed to booking as the service names.
     */
    private ArrayList<String> seriesSalesName;
    /**
     * Payment XML kept from the purchase click until the tax result arrives, because only then is
     * it forwarded to booking.
     */
    private String payRequest;

    /**
     * Wires the toolbar and drawer, binds the views in their initial hidden state, then fetches
     * the home site's name. initUi must run before the request, because its callback writes into
     * mTvPsSite.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchaseseries_sales);

        csiPrefs = new CSIPreferences(this);
        // Taken only here, so a login change while this screen lives is not seen by onBackPressed.
        loggedInStatus = csiPrefs.getBoolean("isMemberLogged");
        selectionSet=new HashSet<>();


        final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='"
                + getResources().getColor(R.color.color_white) + "'>" + getString(R.string.hdr_sale_ss)
                + "</font>"));
        // The drawer fragment is looked up from the layout, and this activity becomes its listener
        // so drawer taps reach displayView.
        drawerFragmentPurchaseSeriesSales = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer_commission);
        drawerFragmentPurchaseSeriesSales.setUp(R.id.fragment_navigation_drawer_commission,
                (DrawerLayout) findViewById(R.id.drawer_layout_commission), mToolbar);
        drawerFragmentPurchaseSeriesSales.setDrawerListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initUi();
        // The home site is the starting selection, so categories and services can be fetched for
        // it even before the site picker is used.
        mSelectedSiteID=csiPrefs.getString("home_site");
        getHomeSitebySiteId(mSelectedSiteID);

    }

    /**
     * Sending request for Home Site.
     *
     * @param siteid
     */
    private void getHomeSitebySiteId(String siteid) {
        // With no network nothing is sent and no progress dialog is opened, so the site label
        // stays as laid out.
        if (Util.checkNetworkStatus(PurchaseSeriesSalesActivity.this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", PurchaseSeriesSalesActivity.this, false);
            GetSiteBySiteIdPresenterImpl getSiteBySiteIdPresenteImpl = new GetSiteBySiteIdPresenterImpl(this,
                    new GetSiteBySiteIdInteractorImpl(new CommuncationHelper()));
            getSiteBySiteIdPresenteImpl.getSiteBySiteId(siteid);
        }
    }

    /**
     * This method is for assigning values to UI
     */
    private void initUi() {
        mLlPsTopContent = (LinearLayout) findViewById(R.id.ll_ps_top_content);
        mTvPsMember = (TextView) findViewById(R.id.tv_ps_member);
        mLvSsItem = (ListView) findViewById(R.id.lv_ss_item);
        // Multiple-choice mode lets several series-sale rows be ticked together; the adapter
        // reports which ones through getSelectionSet.
        mLvSsItem.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mTvPsSite = (TextView) findViewById(R.id.tv_ps_site);
        mTvPsService = (TextView) findViewById(R.id.tv_ps_service);
        mTvPsResource = (TextView) findViewById(R.id.tv_ps_resource);
        mRlSsService = (RelativeLayout) findViewById(R.id.rl_service);
        mRlSsResource = (RelativeLayout) findViewById(R.id.rl_resource);
        mRlMember = (RelativeLayout) findViewById(R.id.rl_member);

        mLlPsBottomContent = (LinearLayout) findViewById(R.id.ll_ps_bottom_content);

        mCbSsSelectAll = (CheckBox) findViewById(R.id.cb_ss_select_all);
        mTvSsTotal = (TextView) findViewById(R.id.tv_ss_total);
        mTvSsPurchase = (TextView) findViewById(R.id.tv_ss_purchase);

        mLlSsSelection = (LinearLayout) findViewById(R.id.ll_ss_selection);
        mtvSS = (TextView) findViewById(R.id.tv_series_sales);
        mCbSsSelectAll.setOnClickListener(this);
        mTvPsMember.setOnClickListener(this);
        mTvPsSite.setOnClickListener(this);
        mTvPsService.setOnClickListener(this);
        mTvPsResource.setOnClickListener(this);
        mTvSsPurchase.setOnClickListener(this);
        // Only the site and member rows start visible. The category row, the service row and the
        // list area appear as later choices are made.
        mRlSsService.setVisibility(View.GONE);
        mRlSsResource.setVisibility(View.GONE);
        mLlPsBottomContent.setVisibility(View.GONE);
        mLlSsSelection.setVisibility(View.GONE);

    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Drawer On item click action.
     *
     * @param position
     */
    private void displayView(int position) {
        Intent intent;
        // Maps drawer positions to screens. Position 3 and anything above 7 fall to the default
        // branch and do nothing.
        switch (position) {
            case 0:

                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // Finishing after navigating keeps only one top-level screen on the back stack.
                finish();
                break;
            case 1:
                // Cases 1, 2, 4 and 5 need the network; without it the tap does nothing and the
                // user stays here.
                if (Util.checkNetworkStatus(this)) {
                    intent = new Intent(this, SchedulerActivity.class);
                    intent.putExtra("viewType", "dayView");
                    startActivity(intent);
                    finish();
                }
                break;

            case 2:
                if (Util.checkNetworkStatus(this)) {
                    TouchPointUtil.getToTangoTouchEvent(this, "MobileEmployee__MM_Provider_Availability");
                    startActivity(new Intent(this, ProviderAvailabilityActivity.class));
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
            case 5:
                if (Util.checkNetworkStatus(this)) {
                    TouchPointUtil.getToTangoTouchEvent(this, "MobileEmployee__MM_Account_Change_Password");
                    Intent intentChangePassword = new Intent(this, ChangePasswordActivity.class);
                    // Change password and About (case 6) do not finish, so back returns to this
                    // screen.
                    startActivity(intentChangePassword);
                }
                break;
            case 6:
                intent = new Intent(this, AboutAppActivity.class);
                startActivity(intent);
                break;
            case 7:

                // Logging out clears the stored login flag before launching login, so the next
                // start of the app does not treat the member as logged in.
                new CSIPreferences(PurchaseSeriesSalesActivity.this).addOrUpdateBoolean("isMemberLogged", false);
                intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back
                // from login cannot reach this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow simply closes the screen; every other menu item is left
        // unhandled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen always starts a fresh double-back window.
        doubleBackToExitPressedOnce = false;
        final String action = getIntent().getAction();
        // Clearing the creation action once it is seen keeps a later resume of the same intent
        // from matching it again.
        if (action != null && action.equals(getResources().getString(R.string.activity_creation))) {
            getIntent().setAction(null);
        }
    }

    @Override
    public void onBackPressed() {
        // A screen opened without a logged-in member closes on the first back press.
        if (!loggedInStatus) {
            finish();
        } else {

            if (doubleBackToExitPressedOnce) {
                // The second press within the window records APP_EXIT in preferences before
                // finishing.
                csiPrefs.addOrUpdateBoolean("APP_EXIT", true);
                finish();
            } else {
                // The first press only arms the flag and shows the exit hint. The inner
                // loggedInStatus test always holds here because the outer branch already required
                // it.
                this.doubleBackToExitPressedOnce = true;
                if (loggedInStatus) {
                    Toast.makeText(this, getString(R.string.msg_for_app_exit), Toast.LENGTH_SHORT).show();
                    // The Handler posts to the main thread, so after 2000 ms the flag is reset on
                    // the same thread that reads it. For example, a press at 0 ms and another at
                    // 1500 ms exit, while one at 2500 ms only shows the hint again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * Result of getSites: the list is stored and the site picker is opened only if it has entries.
     * An empty list just closes the progress dialog.
     */
    @Override
    public void onGetAllowedSitesSuccess(ArrayList<GetAllowedSiteList> siteList) {
        CSIApp.getInstance().dismissProgressDialog();
        this.siteList = siteList;
        if (this.siteList.size() > 0) {
            showSelectSiteshowDialog(this.siteList);
        }
    }

    @Override
    public void onNetworkErrorGetSites() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    /**
     * Server-side failures show the message in a one-button dialog, while network failures
     * (onNetworkError*) only dismiss the progress dialog.
     */
    @Override
    public void showErrorMessageGetSites(String message) {

        CSIApp.getInstance().dismissProgressDialog();
        mPssDialog = new CustomDialog(this);
        mPssDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    /**
     * Start select site activity.
     *
     * @param siteList list of site response.
     */
    public void showSelectSiteshowDialog(ArrayList<GetAllowedSiteList> siteList) {
        // The size test repeats the caller's check, so the method is also a no-op on an empty list
        // when called directly.
        int sizeSize = siteList.size();
        if (sizeSize > 0) {

            Intent chooseSiteIntent = new Intent(this, SelectSiteActivity.class);
            // The calling-screen tag and the current site ID go with the full allowed-site list,
            // so the picker can mark the present choice.
            chooseSiteIntent.putExtra(this.getResources().getString(R.string.calling_activity), "PurchaseSeriesSales");
            chooseSiteIntent.putExtra("PSSSelectedSite", mSelectedSiteID);
            chooseSiteIntent.putExtra(this.getResources().getString(R.string.allowed_site_list), siteList);
            // The answer arrives in onActivityResult under 1001.
            startActivityForResult(chooseSiteIntent, 1001);

        }

    }

    /**
     * Start select category activity.
     */
    private void showCategoriesDialog() {

        // mCategoriesList is always set before this point, because the only caller assigns it just
        // before calling.
        int catgSize = mCategoriesList.size();
        if (catgSize > 0) {
            Intent chooseCategoryIntent = new Intent(this, SelectCategoryActivity.class);
            chooseCategoryIntent.putExtra("categoryList", mCategoriesList);
            chooseCategoryIntent.putExtra("SelectedCategoryGuid", mSelectedCategoryGuid);
            // The answer arrives in onActivityResult under 1005, carrying the chosen GUID and
            // name.
            startActivityForResult(chooseCategoryIntent, 1005);
        }
    }

    /**
     * Start select service activity.
     */
    private void showServicesDialog() {

        // mServicesInfo is set by the services callback right before this call.
        int servSize = mServicesInfo.size();
        if (servSize > 0) {
            Intent chooseServiceIntent = new Intent(this, SelectSSServicesActivity.class);
            chooseServiceIntent.putExtra("servicesList", mServicesInfo);
            chooseServiceIntent.putExtra("selectedServiceGuid", mSelectedServiceGuid);
            // The answer arrives in onActivityResult under 1006.
            startActivityForResult(chooseServiceIntent, 1006);
        }

    }

    /**
     * Start purcahse ss member search activity.
     */
    private void getMember() {
        // The member search is started with no extras; its pick returns under 1007.
        Intent chooseSiteIntent = new Intent(this, PurchaseSSSearchMemberActivity.class);
        startActivityForResult(chooseSiteIntent, 1007);

    }

    /**
     * Cancelled pickers (any result other than RESULT_OK) leave every selection untouched. In each
     * case the UI reset runs before the new values are read, because the reset clears the very
     * fields the case then fills in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    setSiteSelUi();
                    mSelectedSiteID = data.getStringExtra("selectedSiteID");
                    mTvPsSite.setText(data.getStringExtra("selectedSite"));
                    // After a new site, the member must be picked again, so the member search
                    // opens on its own.
                    getMember();
                    break;
                case 1005:
                    setCategSelUi();
                    mSelectedCategoryGuid = data.getStringExtra("SelectedCategoryGuid");
                    mTvPsService.setText(data.getStringExtra("selectedCategoryName"));
                    // A new category means new services, so the services request for this site and
                    // category follows at once.
                    callServicesList();
                    break;
                case 1006:
                    setResSelUi();
                    mSelectedServiceGuid = data.getStringExtra("selectedServiceGuid");
                    mTvPsResource.setText(data.getStringExtra("selectedServiceName"));
                    // The chosen service completes the inputs, so series sales are loaded straight
                    // away.
                    getSeriesSales();
                    break;
                case 1007:
                    setMemberSelUi();
                    // The extra is cast to GetMemberSearchList; the picker is expected to put a
                    // member object under "selectedMember".
                    selectedMember = (GetMemberSearchList) data.getSerializableExtra("selectedMember");
                    mTvPsMember.setText(selectedMember.getName());
                    // With a member chosen, categories for the current site are requested,
                    // continuing the chain.
                    callGetCategoriesEmployeePortal();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * To set UI when member selected.
     */
    private void setMemberSelUi() {
        // After a member pick, the category row shows but the service row and list stay hidden,
        // and the category and service choices are cleared because they depend on the member.
        mRlSsService.setVisibility(View.VISIBLE);
        mRlSsResource.setVisibility(View.GONE);
        mRlMember.setVisibility(View.VISIBLE);
        mLlPsBottomContent.setVisibility(View.GONE);
        mLlSsSelection.setVisibility(View.GONE);
        mSelectedCategoryGuid = "";
        mSelectedServiceGuid = "";
        mTvPsService.setText("");
        mTvPsResource.setText("");
    }

    /**
     * To set UI when resource selected.
     */
    private void setResSelUi() {
        // Everything stays visible except the list area, which getSeriesSales reopens once the
        // request is made. Only the service label is cleared.
        mRlSsService.setVisibility(View.VISIBLE);
        mRlSsResource.setVisibility(View.VISIBLE);
        mRlMember.setVisibility(View.VISIBLE);
        mLlPsBottomContent.setVisibility(View.GONE);
        mLlSsSelection.setVisibility(View.GONE);
        mTvPsResource.setText("");
    }

    /**
     * To set UI when category selected.
     */
    private void setCategSelUi() {
        // Both picker rows show, and the service choice is cleared because services depend on the
        // category.
        mRlMember.setVisibility(View.VISIBLE);
        mRlSsResource.setVisibility(View.VISIBLE);
        mRlSsService.setVisibility(View.VISIBLE);
        mLlPsBottomContent.setVisibility(View.GONE);
        mLlSsSelection.setVisibility(View.GONE);
        mSelectedServiceGuid = "";
        mTvPsResource.setText("");
    }

    /**
     * To set UI when site selected.
     */
    private void setSiteSelUi() {
        // A site change invalidates every later choice: both GUIDs and the member, category and
        // service labels are cleared, and only the site and member rows remain.
        mRlSsService.setVisibility(View.GONE);
        mRlSsResource.setVisibility(View.GONE);
        mRlMember.setVisibility(View.VISIBLE);
        mLlPsBottomContent.setVisibility(View.GONE);
        mLlSsSelection.setVisibility(View.GONE);
        mSelectedCategoryGuid = "";
        mSelectedServiceGuid = "";
        mTvPsService.setText("");
        mTvPsResource.setText("");
        mTvPsMember.setText("");
    }

    /**
     * To get series sales based on member.
     */
    private void getSeriesSales() {
        // Reveals the list area and clears the old total and select-all tick before the request,
        // so no stale state from a previous service shows while loading.
        if (Util.checkNetworkStatus(PurchaseSeriesSalesActivity.this)) {
            mRlSsService.setVisibility(View.VISIBLE);
            mRlSsResource.setVisibility(View.VISIBLE);
            mRlMember.setVisibility(View.VISIBLE);
            mLlPsBottomContent.setVisibility(View.VISIBLE);
            mLlSsSelection.setVisibility(View.VISIBLE);
            setmTvSsTotal("");
            mCbSsSelectAll.setChecked(false);
            CSIApp.getInstance().showProgressDialog("Loading..", PurchaseSeriesSalesActivity.this, false);
            GetServiceAllSSByMemTypeIdPresenterImpl seriesSalePresenter = new GetServiceAllSSByMemTypeIdPresenterImpl(this,
                    new GetServiceAllSSByMemTypeIdInteractorImpl(new CommuncationHelper()));
            // Uses the service GUID and the selected member's type ID, so a member must already be
            // chosen; in the picker chain the member pick (1007) always comes before this call.
            seriesSalePresenter.getServiceAllSSByMemTypeId(mSelectedServiceGuid, selectedMember.getmTypeId());
        }
    }

    private void getSites() {
        if (Util.checkNetworkStatus(PurchaseSeriesSalesActivity.this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", PurchaseSeriesSalesActivity.this, false);
            final GetAllowedSitesPresenterImpl getAllowedSitesPresenterImpl = new GetAllowedSitesPresenterImpl(this,
                    new GetAllowedSitesInteractorImpl(new CommuncationHelper()));
            // The result comes back in onGetAllowedSitesSuccess, which opens the site picker.
            getAllowedSitesPresenterImpl.getAllowedSiteList("AllowSite");
        }
    }

    private void callServicesList() {
        if (Util.checkNetworkStatus(PurchaseSeriesSalesActivity.this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", PurchaseSeriesSalesActivity.this, false);
            GetSchServicesEmpPortalPresenterImpl getSchServicesEmpPortalPresenter = new GetSchServicesEmpPortalPresenterImpl(PurchaseSeriesSalesActivity.this,
                    new GetSchServicesEmpPortalServiceImpl(new CommuncationHelper()));
            // Services are scoped by both the current site and category; the result comes back in
            // onGetSchServicesEmpPortalSuccess.
            getSchServicesEmpPortalPresenter.getScheduleServices(mSelectedSiteID, mSelectedCategoryGuid);
        }

    }

    private void callGetCategoriesEmployeePortal() {
        if (Util.checkNetworkStatus(PurchaseSeriesSalesActivity.this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", PurchaseSeriesSalesActivity.this, false);
            GetCategoriesEmployeePortalPresenterImpl getCategoriesPresenterImpl = new GetCategoriesEmployeePortalPresenterImpl(this,
                    new GetCategEmpPortalServiceInteractorImpl(new CommuncationHelper()));
            // The result comes back in onGetCategoriesEmpPortalSuccess, which opens the category
            // picker.
            getCategoriesPresenterImpl.getCategoriesEmployeePortal(mSelectedSiteID);
        }
    }

    @Override
    public void onClick(View v) {
        // The category label (tv_ps_service) and service label (tv_ps_resource) fetch fresh lists
        // each time rather than reusing the last ones.
        switch (v.getId()) {
            case R.id.tv_ps_site:
                getSites();
                break;
            case R.id.tv_ps_member:
                getMember();
                break;
            case R.id.tv_ps_service:
                callGetCategoriesEmployeePortal();
                break;
            case R.id.tv_ps_resource:
                callServicesList();
                break;
            case R.id.cb_ss_select_all:
                // By the time the click listener runs, the checkbox has already toggled, so
                // isChecked gives the new state. Before any list loads there is no adapter, and
                // the tap only toggles the box.
                if (getServiceAdapter != null) {
                    getServiceAdapter.selectAll(mCbSsSelectAll.isChecked());
                }
                break;
            case R.id.tv_ss_purchase:
                // Both XML builders refresh selectionSet from the adapter, so they must run before
                // the size checks below for those checks to see the current ticks. They return ""
                // while seriesSalesList is empty, which avoids touching the adapter before one
                // exists.
                payRequest=formRequestPayment();
                String taxRequest = formRequestTax();
                CalculateTaxAmountPresenterImpl presenter = new CalculateTaxAmountPresenterImpl(new CalculateTaxAmountInteractorImpl(new CommuncationHelper()), this);
                if (Util.checkNetworkStatus(PurchaseSeriesSalesActivity.this)) {
                    // Tax is requested only with a loaded list and at least one ticked row; with
                    // ticks missing the user gets the empty-selection message instead.
                    int seriesListSize = seriesSalesList.size();
                    if (seriesListSize > 0) {
                        int selectedListSize = selectionSet.size();
                        if (selectedListSize > 0 && taxRequest.toString() != null) {
                            CSIApp.getInstance().showProgressDialog("Loading..", PurchaseSeriesSalesActivity.this, false);
                            // Only the tax XML is sent now; the payment XML waits in payRequest
                            // until onSuccess forwards it.
                            presenter.getCalculateTaxAmount(mSelectedSiteID, taxRequest);
                            break;
                        } else {
                            mPssDialog = new CustomDialog(this);
                            mPssDialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_empty_series_sales), android.R.string.ok,
                                    -1, 0, -1);
                            break;
                        }
                    } else {
                        // With no series sales loaded there is nothing to buy; the listener stays,
                        // so Purchase works once a list has loaded.
                        break;
                    }

                }
                break;

        }
    }

    /**
     * To get the selected ssList from adapter and form XMl Request for payment.
     *
     * @return xMl request for payment.
     */
    private String formRequestPayment() {
        // Builds one ProductIdAmountInfo element per ticked row, inside productAmts, with the
        // site, product ID, price and HTML-escaped description. For example, ticks at positions 0
        // and 2 give two elements. HashSet iteration order is not tied to list order, so their
        // order may differ from the screen.
        int sizeOfSS = seriesSalesList.size();
        seriesSalesName = new ArrayList<>();
        StringBuffer udfXml = new StringBuffer();
        if (sizeOfSS > 0) {
            // getServiceAdapter is non-null here, because a non-empty seriesSalesList is only ever
            // set in the same callback that creates the adapter.
            selectionSet = getServiceAdapter.getSelectionSet();
            udfXml.append("<apis:productAmts>");
            Iterator<Integer> iterateInfo = selectionSet.iterator();
            while (iterateInfo.hasNext()) {
                int nextData = iterateInfo.next();
                GetServiceAllSSByMemTypeId udfList = seriesSalesList.get(nextData);
                udfXml.append("<apis:ProductIdAmountInfo>");
                udfXml.append("<apis:SiteId>");
                udfXml.append(mSelectedSiteID);
                udfXml.append("</apis:SiteId>");
                udfXml.append("<apis:ProductId>");
                udfXml.append(udfList.getProductId());
                udfXml.append("</apis:ProductId>");
                udfXml.append("<apis:Fee>");
                udfXml.append(udfList.getPrice());
                udfXml.append("</apis:Fee>");
                udfXml.append("<apis:Description>");
                // An empty description yields an empty Description element and is left out of
                // seriesSalesName, so the names list can be shorter than the number of ticked
                // rows.
                if(udfList.getsSDescription().length()>0){
                    // Escaping keeps characters such as & or < in a description from breaking the
                    // XML.
                    udfXml.append(TextUtils.htmlEncode(udfList.getsSDescription()));
                    seriesSalesName.add(udfList.getsSDescription());
                }
                else
                    udfXml.append("");
                udfXml.append("</apis:Description>");
                udfXml.append("</apis:ProductIdAmountInfo>");
            }
            udfXml.append("</apis:productAmts>");
        }
        return udfXml.toString();
    }

    /**
     * To get the Selected SSList from Adapter and form xml request for tax.
     *
     * @return xml request for tax.
     */
    private String formRequestTax() {
        // Same selection walk as the payment request, but wrapped in prodInfoList and always with
        // an empty Description, since only the product IDs and fees matter for the tax request.
        StringBuffer udfXml = new StringBuffer();
        int sizeOfSS = seriesSalesList.size();
        if (sizeOfSS > 0) {
            selectionSet = getServiceAdapter.getSelectionSet();
            udfXml.append("<apis:prodInfoList>");
            Iterator<Integer> iterateInfo = selectionSet.iterator();
            while (iterateInfo.hasNext()) {

                int nextData = iterateInfo.next();
                GetServiceAllSSByMemTypeId udfList = seriesSalesList.get(nextData);
                udfXml.append("<apis:ProductIdAmountInfo>");
                udfXml.append("<apis:SiteId>");
                udfXml.append(mSelectedSiteID);
                udfXml.append("</apis:SiteId>");
                udfXml.append("<apis:ProductId>");
                udfXml.append(udfList.getProductId());
                udfXml.append("</apis:ProductId>");
                udfXml.append("<apis:Fee>");
                udfXml.append(udfList.getPrice());
                udfXml.append("</apis:Fee>");
                udfXml.append("<apis:Description>");
                udfXml.append("</apis:Description>");
                udfXml.append("</apis:ProductIdAmountInfo>");
            }
            udfXml.append("</apis:prodInfoList>");
        }
        return udfXml.toString();
    }


    /**
     * An empty category list dismisses the progress dialog and opens no picker.
     */
    @Override
    public void onGetCategoriesEmpPortalSuccess(ArrayList<GetCategoriesEmployeePortal> getCategoriesEmployeePortal) {
        CSIApp.getInstance().dismissProgressDialog();
        int catEmpPortSize = getCategoriesEmployeePortal.size();
        if (catEmpPortSize > 0) {
            this.mCategoriesList = getCategoriesEmployeePortal;
            // With no prior choice the first category becomes the preselection. Otherwise
            // setSelectedCategory checks that the old choice is still offered.
            if ("".equals(mSelectedCategoryGuid)) {
                mSelectedCategoryGuid = mCategoriesList.get(0).getCategoryGuid();
            } else {
                setSelectedCategory();
            }
            showCategoriesDialog();
        }
    }

    /**
     * Keeps the current category GUID if it appears in the new list, otherwise falls back to the
     * first entry. For example, a selected "B" with the list [A, B] stays "B", while the list [A,
     * C] gives "A". Callers ensure the list is non-empty, so index 0 exists.
     */
    private void setSelectedCategory() {
        String tempSch="";
        for (int i = 0; i < mCategoriesList.size() ; i++) {
            if(mCategoriesList.get(i).getCategoryGuid().equals(mSelectedCategoryGuid)){
                tempSch = mCategoriesList.get(i).getCategoryGuid();
            }
        }
        if(tempSch.equals("")){
            mSelectedCategoryGuid = mCategoriesList.get(0).getCategoryGuid();
        }else{
            mSelectedCategoryGuid = tempSch;
        }
    }

    @Override
    public void onNetworkErrorGetCategoriesEmpPortal() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetCategoriesEmpPortal(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mPssDialog = new CustomDialog(this);
        mPssDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);

    }

    /**
     * Mirrors the categories callback: an empty list opens nothing, otherwise the preselection is
     * resolved and the service picker opens.
     */
    @Override
    public void onGetSchServicesEmpPortalSuccess(ArrayList<ServiceInfo> serviceInfo) {
        CSIApp.getInstance().dismissProgressDialog();
        if (serviceInfo.size() > 0) {
            this.mServicesInfo = serviceInfo;
            if (mSelectedServiceGuid.equals("")){
                mSelectedServiceGuid = mServicesInfo.get(0).getServiceGuid();
            }
            else{
                setSelectedService();
            }
            showServicesDialog();
        }
    }

    /**
     * Same keep-or-fall-back rule as setSelectedCategory, applied to service GUIDs in
     * mServicesInfo.
     */
    private void setSelectedService() {
        String tempSch="";
        for (int i = 0; i < mServicesInfo.size() ; i++) {
            if(mServicesInfo.get(i).getServiceGuid().equals(mSelectedServiceGuid)){
                tempSch = mServicesInfo.get(i).getServiceGuid();
            }
        }
        if(tempSch.equals("")){
            mSelectedServiceGuid = mServicesInfo.get(0).getServiceGuid();
        }else{
            mSelectedServiceGuid = tempSch;
        }
    }

    @Override
    public void onNetworkErrorGetSchServicesEmpPortal() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetSchServicesEmpPortal(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mPssDialog = new CustomDialog(this);
        mPssDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    /**
     * Replaces both the stored list and the adapter, so earlier ticks from another service do not
     * carry over.
     */
    @Override
    public void onGetServiceAllSSByMemTypeIdSuccess(List<GetServiceAllSSByMemTypeId> seriesSalesList) {
        this.seriesSalesList = seriesSalesList;
        CSIApp.getInstance().dismissProgressDialog();
        // The adapter is given the same list reference that the XML builders index into, so
        // selection positions line up with seriesSalesList.
        getServiceAdapter = new GetServiceAllSSByMemTypeIdAdapter(this, seriesSalesList);
        mLvSsItem.setAdapter(getServiceAdapter);
        TextView tvEmptyEmail = (TextView) findViewById(R.id.tv_no_data);
        // When the returned list is empty, the ListView shows the tv_no_data view in place of
        // rows.
        mLvSsItem.setEmptyView(tvEmptyEmail);
    }

    @Override
    public void showErrorMessageGetServiceAllSSByMemTypeId(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mPssDialog = new CustomDialog(this);
        mPssDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    /**
     * Completes a purchase once the tax call succeeds: the member, fee total, tax value, payment
     * XML and site are bundled for the booking screen. PaymentFrom is 1 and ScheduleGuid holds a
     * fixed label in place of a schedule GUID.
     */
    @Override
    public void onSuccess(GetInvoiceNumberBySite invoiceList) {
        CSIApp.getInstance().dismissProgressDialog();
        Intent bookingProcess = new Intent(PurchaseSeriesSalesActivity.this,
                BookingProcessActivity.class);
        bookingProcess.putExtra("ServiceName", seriesSalesName);
        bookingProcess.putExtra("MemNum", selectedMember.getMemNum());
        bookingProcess.putExtra("MemId", selectedMember.getMemberId());
        bookingProcess.putExtra("ScheduleGuid", "Purchase Series Sales");
        bookingProcess.putExtra("MemberName", selectedMember.getName());
        bookingProcess.putExtra("PurchaseSeriesSalesFee",payTotal);
        bookingProcess.putExtra("PurchaseSeriesSalesTax",invoiceList.getValue());
        bookingProcess.putExtra("PurchaseSeriesSalesPay",payRequest);
        bookingProcess.putExtra("PurchaseSeriesSalesSiteID",mSelectedSiteID);
        bookingProcess.putExtra("PaymentFrom",1);
        startActivity(bookingProcess);
    }

    @Override
    public void onNetworkError() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mPssDialog = new CustomDialog(this);
        mPssDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    /**
     * Enables or disables the four picker labels together, so a selection cannot start while the
     * top panel is sliding away or hidden.
     */
    private void setClickable(boolean b) {
        mTvPsMember.setClickable(b);
        mTvPsSite.setClickable(b);
        mTvPsService.setClickable(b);
        mTvPsResource.setClickable(b);
    }

    /**
     * Slides the top content out of view or back into view.
     *
     * @param v
     */
    public void moveView(View v) {
        // Toggles the top panel. When it is visible, the bottom panel is moved up by the top
        // panel's height over 800 ms while the top panel plays slide_up; otherwise both move back
        // down.
        if (mLlPsTopContent.getVisibility() == View.VISIBLE) {
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -mLlPsTopContent.getHeight());
            animate.setDuration(800);
            animate.setFillEnabled(true);
            // fillAfter keeps the bottom panel at its moved position until onAnimationEnd clears
            // the animation and hides the top panel, which lets the layout take over without a
            // jump.
            animate.setFillAfter(true);
            mLlPsBottomContent.startAnimation(animate);
            animate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The pickers are disabled as soon as the slide starts and stay disabled until
                    // the panel has fully returned in the reverse branch.
                    setClickable(false);
                    Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                    mLlPsBottomContent.invalidate();
                    mLlPsTopContent.startAnimation(slideUp);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding the top panel (GONE, not INVISIBLE) lets the bottom panel fill its
                    // space, and the down arrow signals that the panel can be expanded again.
                    mLlPsTopContent.setVisibility(View.GONE);
                    mLlPsBottomContent.clearAnimation();
                    mLlPsTopContent.clearAnimation();
                    Drawable top = getResources().getDrawable(R.drawable.down);
                    mtvSS.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // Reverse move: the bottom panel travels down by the top panel's height while
            // slide_down plays, and the top panel is made visible again only when the animation
            // ends.
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, mLlPsTopContent.getHeight());
            animate.setDuration(800);
            mLlPsBottomContent.startAnimation(animate);
            animate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    mLlPsTopContent.startAnimation(slideDown);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlPsBottomContent.clearAnimation();
                    mLlPsTopContent.clearAnimation();
                    mLlPsTopContent.setVisibility(View.VISIBLE);
                    Drawable top = getResources().getDrawable(R.drawable.up);
                    mtvSS.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                    // The pickers are re-enabled only after the panel is back in place.
                    setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    /**
     * Stores the total for booking and shows it with a leading " $"; an empty string clears the
     * label. For example, "25.00" is shown as " $25.00".
     */
    public void setmTvSsTotal(String payTotal) {
        this.payTotal=payTotal;
        if(payTotal.length()>0)
        mTvSsTotal.setText(" $" + payTotal);
        else
            mTvSsTotal.setText("");
    }

    /**
     * Sets the label to the home site's name; the stored site ID stays as read from preferences.
     */
    @Override
    public void onGetSitesBySiteIdSuccess(GetSiteBySiteId site) {
        CSIApp.getInstance().dismissProgressDialog();
        mTvPsSite.setText(site.getSiteName());
    }

    @Override
    public void onNetworkErrorGetSiteBySiteId() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetSiteBySiteId(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mPssDialog = new CustomDialog(this);
        mPssDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    /**
     * Sets the select-all checkbox without going through onClick, since setChecked does not fire
     * the click listener, so the adapter's selection is left as is.
     */
    public void setSelectAll(boolean b) {
       mCbSsSelectAll.setChecked(b);
    }
    @Override
    public void actionOnCancel(int requsetCode) {

    }

    @Override
    public void actionOnOK(int requsetCode) {


    }
}
