/*
 * Fetches the member's redeemable series-sales items for a schedule and sorts them into service,
 * resource and provider fee groups, each shown as a tappable row. onCreate reads the member
 * number, schedule GUID, site ID and service GUID from the intent. onResume runs after it and
 * again whenever the screen returns to the front, and each time it fetches the list through a
 * presenter and interactor. The success callback rebuilds the three group lists and calls initUI
 * so that only non-empty groups show. Tapping a group opens PayBySeriesSalesActivity with that
 * group's list, and an empty result sends the user to ScheduleDetailActivity instead.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.GetSSListForRedeem;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.GetSSListForRedeemPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.GetSSListForRedeemInteractorImpl;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.GetSSListForRedeemViewListener;

import java.util.ArrayList;

public class ProcessSeriesSalesActivity extends AppCompatActivity implements CustomDialog.OnDialogActionListener, GetSSListForRedeemViewListener, View.OnClickListener {


    private CustomDialog mPssDialog;
    protected CSIPreferences csiPrefs;
    /**
     * Latest raw result, replaced by each successful fetch.
     */
    private ArrayList<GetSSListForRedeem> list = new ArrayList<GetSSListForRedeem>();
    /**
     * The three group lists are cleared and refilled on each successful fetch, and onClick hands
     * their current contents to the pay screen.
     */
    private ArrayList<GetSSListForRedeem> serviceList = new ArrayList<GetSSListForRedeem>();
    private ArrayList<GetSSListForRedeem> resourceList = new ArrayList<GetSSListForRedeem>();
    private ArrayList<GetSSListForRedeem> providerList = new ArrayList<GetSSListForRedeem>();
    private String memNum;
    private String siteID;
    private String serviceGuid;
    private String scheduleGuid;
    private RelativeLayout rlServiceFee, rlResourceFee, rlProviderFee;
    private TextView tvService, tvResource, tvProvider;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_series_sales);
        csiPrefs = new CSIPreferences(this);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white) + "'>" + getString(R.string.hdr_redeem) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Method to get intent data
        getBundleData();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate means that coming back from
        // PayBySeriesSalesActivity reloads the list. getBundleData has already filled the request
        // fields, because onCreate always runs before onResume.
        GetSSListForRedeemPresenterImpl presenter = new GetSSListForRedeemPresenterImpl(this, new GetSSListForRedeemInteractorImpl(new CommuncationHelper()));
        // When offline, no request is made and the groups keep whatever the last fetch showed.
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            presenter.getSSListForRedeem(siteID, serviceGuid, memNum, scheduleGuid);
        }
    }

    /**
     * <p>Method to get values from bundle</p>
     */
    private void getBundleData() {

        // These keys must match the caller's extras. A missing key leaves its field null, and that
        // null goes into the request.
        memNum = getIntent().getExtras().getString("MemNum");
        scheduleGuid = getIntent().getExtras().getString("ScheduleGuid");
        siteID = getIntent().getExtras().getString("SiteId");
        serviceGuid = getIntent().getExtras().getString("ServiceGuid");

    }

    /**
     * Called after each successful fetch rather than in onCreate, because the visibility of each
     * row depends on the group lists. It finds the views again on every call.
     */
    private void initUI() {

        rlServiceFee = (RelativeLayout) findViewById(R.id.rl_service);
        rlResourceFee = (RelativeLayout) findViewById(R.id.rl_resource);
        rlProviderFee = (RelativeLayout) findViewById(R.id.rl_provider);
        tvService = (TextView) findViewById(R.id.view_service);
        tvResource = (TextView) findViewById(R.id.view_resource);
        tvProvider = (TextView) findViewById(R.id.view_provider);

        // An empty group hides both its row and its label. It also drops the click listener, so a
        // hidden row cannot open an empty pay screen.
        if (serviceList.isEmpty()) {
            rlServiceFee.setVisibility(View.GONE);
            tvService.setVisibility(View.GONE);
            rlServiceFee.setOnClickListener(null);
        } else {
            rlServiceFee.setVisibility(View.VISIBLE);
            tvService.setVisibility(View.VISIBLE);
            rlServiceFee.setOnClickListener(this);
        }

        if (resourceList.isEmpty()) {
            rlResourceFee.setVisibility(View.GONE);
            tvResource.setVisibility(View.GONE);
            rlResourceFee.setOnClickListener(null);
        } else {
            rlResourceFee.setVisibility(View.VISIBLE);
            tvResource.setVisibility(View.VISIBLE);
            rlResourceFee.setOnClickListener(this);
        }

        if (providerList.isEmpty()) {
            rlProviderFee.setVisibility(View.GONE);
            tvProvider.setVisibility(View.GONE);
            rlProviderFee.setOnClickListener(null);
        } else {
            rlProviderFee.setVisibility(View.VISIBLE);
            tvProvider.setVisibility(View.VISIBLE);
            rlProviderFee.setOnClickListener(this);
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return false;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionOnCancel(int requestCode) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionOnOK(int requestCode) {

    }

    /**
     * Left empty, so the device back button does nothing. Only the toolbar up arrow finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onGetSSListForRedeemSuccess(ArrayList<GetSSListForRedeem> ssList) {
        // The list from the callback is stored by reference, not copied.
        list = ssList;
        serviceList.clear();
        providerList.clear();
        resourceList.clear();
        if (list.size() > 0) {

            // The three flags are tested separately, so one item can land in several groups. For
            // example, an item with isSeries and isProvider both true goes into serviceList and
            // providerList, while an item with no flag set goes into none.
            for (int i = 0; i < list.size(); i++) {
                boolean isSeries = list.get(i).isSeries();
                boolean isResource = list.get(i).isResource();
                boolean isProvider = list.get(i).isProvider();

                if (isSeries) {

                    // Each group gets a fresh object, and only the product ID, service name and
                    // quantity are set on it.
                    GetSSListForRedeem service = new GetSSListForRedeem();
                    service.setProductId(ssList.get(i).getProductId());
                    service.setServiceName(ssList.get(i).getServiceName());
                    service.setsSQuantity(ssList.get(i).getsSQuantity());
                    serviceList.add(service);
                }
                if (isResource) {

                    GetSSListForRedeem resource = new GetSSListForRedeem();
                    resource.setProductId(ssList.get(i).getProductId());
                    resource.setServiceName(ssList.get(i).getServiceName());
                    resource.setsSQuantity(ssList.get(i).getsSQuantity());
                    resourceList.add(resource);
                }
                if (isProvider) {

                    GetSSListForRedeem provider = new GetSSListForRedeem();
                    provider.setProductId(ssList.get(i).getProductId());
                    provider.setServiceName(ssList.get(i).getServiceName());
                    provider.setsSQuantity(ssList.get(i).getsSQuantity());
                    providerList.add(provider);
                }
            }
            // This path runs even when no item has any flag set. In that case initUI hides all
            // three rows and the screen shows no groups.
            initUI();
            CSIApp.getInstance().dismissProgressDialog();
        } else {
            // An empty result means nothing is left to redeem. The flags clear the task so
            // ScheduleDetailActivity becomes its only screen, and finish closes this one.
            Intent intent = new Intent(this, ScheduleDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            CSIApp.getInstance().dismissProgressDialog();
            finish();
        }
    }

    @Override
    public void onNetworkErrorGetSSListForRedeem() {
        // Errors only hide the progress dialog. The groups keep what the previous fetch showed,
        // which is nothing on the first load.
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetSSListForRedeem(String message) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each row passes its own group list and a title. PayBySeriesSalesActivity turns the
            // title into its redeem code, so these strings must stay exactly as that activity
            // compares them. SiteId is passed along as well.
            case R.id.rl_service:
                Intent intentService = new Intent(this, PayBySeriesSalesActivity.class);
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("Pay Service", serviceList);
                intentService.putExtras(bundleObject);
                intentService.putExtra("Title", "Service Fee");
                intentService.putExtra("ScheduleGuid", scheduleGuid);
                intentService.putExtra("MemNum", memNum);
                intentService.putExtra("ServiceGuid", serviceGuid);
                intentService.putExtra("SiteId", siteID);
                startActivity(intentService);
                break;
            case R.id.rl_resource:
                Intent intentResource = new Intent(this, PayBySeriesSalesActivity.class);
                Bundle bundleResource = new Bundle();
                bundleResource.putSerializable("Pay Service", resourceList);
                intentResource.putExtras(bundleResource);
                intentResource.putExtra("Title", "Resource Fee");
                intentResource.putExtra("ScheduleGuid", scheduleGuid);
                intentResource.putExtra("MemNum", memNum);
                intentResource.putExtra("ServiceGuid", serviceGuid);
                intentResource.putExtra("SiteId", siteID);
                startActivity(intentResource);
                break;
            case R.id.rl_provider:
                Intent intentProvider = new Intent(this, PayBySeriesSalesActivity.class);
                Bundle bundleProvider = new Bundle();
                bundleProvider.putSerializable("Pay Service", providerList);
                intentProvider.putExtras(bundleProvider);
                intentProvider.putExtra("Title", "Provider Fee");
                intentProvider.putExtra("ScheduleGuid", scheduleGuid);
                intentProvider.putExtra("MemNum", memNum);
                intentProvider.putExtra("ServiceGuid", serviceGuid);
                intentProvider.putExtra("SiteId", siteID);
                startActivity(intentProvider);
                break;
        }
    }
}
